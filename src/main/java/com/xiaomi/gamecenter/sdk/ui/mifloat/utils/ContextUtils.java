package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

/** The activities the SDK's float UI was shown over. */
public final class ContextUtils {
    private ContextUtils() {}

    /** Whether views can still be shown in {@code context}: not null and, for a screen, not finishing or gone. */
    public static boolean isContextValid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Drops the message display's hold on the app's game screen, once the display stopped. */
    public static void release(Context context) {
        if (context != null) {
            MiMsgManager.getInstance().forgetActivity();
        }
    }
}
