// Stand-in for the real-name (ID verify) service: answers at once through the callback whether the player on this
// device passed the check, as the setting `gamecenter.idverified` (system property, true/false) says; unset = not
// verified. The request type and key are recorded.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.util.Log;

public class VerifyID {
    public static final String VERIFIED_SETTING = "gamecenter.idverified";

    public interface Callback {
        void onResult(boolean verified);
    }

    public static void verify(Context context, String key, int type, Callback callback) {
        boolean verified = Boolean.parseBoolean(System.getProperty(VERIFIED_SETTING, "false"));
        Log.i("VerifyID", "verify " + key + " (" + type + ") for " + (context == null ? null : context.getPackageName())
                + ": " + verified);
        callback.onResult(verified);
    }
}
