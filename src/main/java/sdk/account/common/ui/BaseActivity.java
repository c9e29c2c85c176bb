package sdk.account.common.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.fy.jrxfd.mi.R;

import app.core.common.base.util.PrefsStore;

/**
 * Base of the account screens: the field checks that a screen posts on its {@link #timer} when the user stops
 * typing, its progress dialog, its messages, and the user name last signed up.
 */
public abstract class BaseActivity extends Activity {

    public static final UserStore lastTimestamp = new UserStore();

    public Handler timer;
    public ProgressDialog addToLong;
    /** The result of the code check: an OK mark or the message telling what is wrong. */
    public String scaleType;

    public final Runnable usernameCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_check_username));
        }
    };

    public final Runnable passwordCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_check_password));
        }
    };

    public final Runnable codeCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(scaleType);
        }
    };

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Keeps the user name last signed up in the app's settings store. */
    public static final class UserStore {

        static final String KEY = "account_last_username";

        public void saveUsername(String username) {
            PrefsStore.putString(KEY, username);
        }
    }
}
