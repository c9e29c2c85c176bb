// Stand-in for the anti-addiction module's entry point: it knows the activity in front (the one the SDK hands it,
// else the app's own tracking) and the context it works in, and asks the SDK whether the player passed the
// real-name check through the callback the SDK registers.
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.core.common.shared.lifecycle.ActivityHolder;

public class MiAntiSDK {
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static AppAntiStateChangeListener.AntiStateCallback antiStateCallback;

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
}
