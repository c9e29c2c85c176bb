package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Runs an action of the float menu for an activity. */
public final class MiFloatUtils {
    private MiFloatUtils() {}

    public static void handleAction(Activity activity, String action, String param) {
        Logger.d(Logger.DEF_TAG, "float action " + action + " (" + param + ") on " + activity);
    }
}
