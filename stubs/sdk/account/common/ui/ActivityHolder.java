// Stand-in for the account service's back end (sign-up), which can't be had here. It keeps the accounts signed
// up in this run and answers each sign-up later on the main thread, as the service's answer would come:
// code 0 for a new user name, 1 (with a message) for one already taken.
package sdk.account.common.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private final HashMap<String, String> accounts = new HashMap<>();

    public static ActivityHolder instance2() {
        return INSTANCE;
    }

    public void register(final String username, final String password, String phone, String code,
                         final RegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean taken;
                synchronized (accounts) {
                    taken = accounts.containsKey(username);
                    if (!taken) {
                        accounts.put(username, password);
                    }
                }
                if (taken) {
                    callback.onResult(1, "user name taken: " + username, 0);
                } else {
                    callback.onResult(0, "signed up: " + username, 0);
                }
            }
        });
    }

    public interface RegisterCallback {
        void onResult(int code, String message, int viewHeight);
    }
}
