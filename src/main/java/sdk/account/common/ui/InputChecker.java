package sdk.account.common.ui;

import com.fy.jrxfd.mi.R;

import app.core.common.shared.lifecycle.ActivityHolder;
import sdk.core.util.text.codec.StringDecoder2;

/** Checks the verification code of the sign-up form. */
public final class InputChecker {

    private InputChecker() {}

    /** The OK mark that the form compares with when the code is digits only; otherwise the message to show. */
    public static String normalize(String code) {
        if (code != null && code.matches("[0-9]+")) {
            return StringDecoder2.decode(new byte[0], 235);
        }
        return ActivityHolder.context().getString(R.string.account_check_code);
    }
}
