package com.xiaomi.onetrack.util;

import android.os.Looper;

/** Gate for device-identifier lookups: they block, so they are refused on the main thread. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
