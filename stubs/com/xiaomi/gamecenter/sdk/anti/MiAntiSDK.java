// Stand-in for the anti-addiction module's entry point: it knows the activity in front (the one the SDK hands it,
// else the app's own tracking) and the context it works in, and asks the SDK whether the player passed the
// real-name check through the callback the SDK registers. It takes the player record that the SDK's ID check gives
// and starts its watch of that player for the game's package, asking then whether the player passed the check.
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import java.lang.ref.WeakReference;

import app.core.common.shared.lifecycle.ActivityHolder;

public class MiAntiSDK {
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static AppAntiStateChangeListener.AntiStateCallback antiStateCallback;
    private static volatile UserInfo userInfo;
    private static volatile String startedPackage;
    private static volatile boolean verified;

    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    public static Activity getCurrentActivity() {
        Activity current = activity.get();
        return current != null ? current : ActivityHolder.current();
    }

    public static Context getContext() {
        Activity current = getCurrentActivity();
        return current != null ? current : ActivityHolder.context();
    }

    public static void setAntiStateCallback(AppAntiStateChangeListener.AntiStateCallback callback) {
        antiStateCallback = callback;
    }

    /** Whether the player passed the real-name check, as the SDK answers it; false while no SDK answers. */
    public static boolean isVerified() {
        AppAntiStateChangeListener.AntiStateCallback callback = antiStateCallback;
        return callback != null && callback.isVerified();
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** The player record given last, or null. */
    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /** Starts watching the given player in the game {@code packageName}. */
    public static void start(String packageName) {
        startedPackage = packageName;
        verified = isVerified();
        Log.i("MiAntiSDK", "started for " + packageName + ": " + userInfo + ", real name verified: " + verified);
    }

    /** Whether the player passed the real-name check when the watch started last. */
    public static boolean wasVerifiedAtStart() {
        return verified;
    }

    /** The package watched since the last start, or null. */
    public static String getStartedPackage() {
        return startedPackage;
    }
}
