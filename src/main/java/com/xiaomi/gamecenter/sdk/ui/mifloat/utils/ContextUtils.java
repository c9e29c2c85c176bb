package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

/** The activities the SDK's float UI was shown over. */
public final class ContextUtils {
    private ContextUtils() {}

    /** Drops the message display's hold on the app's game screen, once the display stopped. */
    public static void release(Context context) {
        if (context != null) {
            MiMsgManager.getInstance().forgetActivity();
        }
    }
}
