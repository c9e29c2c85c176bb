package app.platform.core.service.agreement;

import android.app.Activity;

import app.core.common.shared.lifecycle.ActivityHolder;
import app.platform.core.service.config.AppConfig;

/**
 * The agreement settings, from the manifest's meta-data: the agreement type (which buttons and second dialog
 * the consent screen has; -1 when not set) and the pages of the user agreement and the privacy policy
 * (comma-separated, one per company index).
 */
public final class AgreementSettings {

    static final String TYPE = "privacy.agreement_type";
    static final String USER_AGREEMENT = "privacy.user_agreement_url";
    static final String PRIVACY_POLICY = "privacy.privacy_policy_url";
    private static final AgreementSettings INSTANCE = new AgreementSettings();

    private AgreementSettings() {}

    public static AgreementSettings getSettings() {
        return INSTANCE;
    }

    public int getAgreementType() {
        return AppConfig.metaData(ActivityHolder.context()).getInt(TYPE, -1);
    }

    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, AppConfig.metaData(activity).getString(USER_AGREEMENT), companyIndex);
    }

    public void showPrivacy(Activity activity, int companyIndex) {
        open(activity, AppConfig.metaData(activity).getString(PRIVACY_POLICY), companyIndex);
    }

    public void showChildPolicy(Activity activity, int companyIndex) {
        open(activity, AppConfig.getInstance().getMessage(), companyIndex);
    }

    private static void open(Activity activity, String urls, int companyIndex) {
        String url = AppConfig.pick(urls, companyIndex);
        if (!url.isEmpty()) {
            AppConfig.getInstance().openUrl(activity, url);
        }
    }
}
