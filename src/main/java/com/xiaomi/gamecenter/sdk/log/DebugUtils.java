package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.core.common.shared.lifecycle.ActivityHolder;

/** Whether the SDK runs in a debug build of the app (debuggable flag of the app). */
public final class DebugUtils {
    private DebugUtils() {}

    public static boolean isDebugEnabled() {
        Context context = ActivityHolder.context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean b() {
        return isDebugEnabled();
    }
}
