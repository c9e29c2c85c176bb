/*
 * Both pages open through one shared Navigator. It reads the address string resource from the app
 * context and hands it to TargetOpener.
 */
package sdk.account.support.web.agreement;

import com.fy.jrxfd.mi.R;

import sdk.core.common.api.util.TargetOpener;
import sdk.core.common.app.context.AppContext;

/** Opens the account service's user agreement and privacy policy pages (addresses in values/account.xml). */
public final class AgreementHolder {

    private static final Navigator NAVIGATOR = new Navigator();

    private AgreementHolder() {}

    public static Navigator getNavigator() {
        return NAVIGATOR;
    }

    public static final class Navigator {

        public void openUserAgreement() {
            open(R.string.account_agreement_url);
        }

        public void openPrivacyPolicy() {
            open(R.string.account_privacy_url);
        }

        private void open(int address) {
            // The address comes from the app context, but the page is opened from the activity in
            // front, or from the app when no activity is in front.
            AppContext context = AppContext.getInstance();
            TargetOpener.open(context.getCurrentContext(), context.getContext().getString(address));
        }
    }
}
