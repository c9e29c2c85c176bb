package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.log.Logger;

/** Account steps around sign-in and purchases. */
public final class SDKAccountUtil {
    /** The device's OAID, handed to the SDK's own login screen. */
    public static String oaid;

    private SDKAccountUtil() {}

    public static void afterLogin() {
        Logger.d(MiCommplatform.TAG, "signed in: " + MiCommplatform.getInstance().getMiAccountInfo());
    }

    /** The service showed up late: connect it again and sign in once more. */
    public static void retryLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extraInfo) {
        MiCommplatform platform = MiCommplatform.getInstance();
        if (SDKConnection.getConnectState() != 0) {
            platform.connectService(activity);
            SDKConnection.getInstance().awaitConnection();
        }
        new LoginTask(activity, listener, loginType, extraInfo).run();
    }

    public static void onPaySuccess(Activity activity) {
        handlePaySuccess(activity);
    }

    public static void handlePaySuccess(Activity activity) {
        Logger.d(MiCommplatform.TAG, "paid in " + activity);
    }
}
