/*
 * Thin wrappers over Logger2: the one-argument forms log under DEF_TAG, and the two-argument forms
 * log under the caller's tag.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import app.core.common.base.util.Logger2;

/** The SDK's log calls, on top of the app's log facade {@link Logger2}. */
public final class Logger {
    public static final String DEF_TAG = "GameSdk";

    private Logger() {}

    public static void d(String msg) { Logger2.d(DEF_TAG, msg); }
    public static void d(String tag, String msg) { Logger2.d(tag, msg); }
    public static void i(String msg) { Logger2.i(DEF_TAG, msg); }
    public static void i(String tag, String msg) { Logger2.i(tag, msg); }
    public static void e(String msg) { Logger2.e(DEF_TAG, msg); }
    public static void e(String tag, String msg) { Logger2.e(tag, msg); }

    /**
     * Turns a throwable into plain text, so error logs such as SDKConnection's can pass it as an
     * ordinary message.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
