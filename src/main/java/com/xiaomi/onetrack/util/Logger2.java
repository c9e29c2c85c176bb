/*
 * Routes every logging call through out, which prefixes the tag and picks the app logger's level
 * from the priority. The many public methods are aliases that differ only in priority and in
 * whether they take a throwable.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The tracking library's logger: every call goes to the app's log facade; {@link #debugEnabled}
 * (also read as {@link #debug}) is the library's debug switch.
 */
public final class Logger2 {
    public static volatile boolean debugEnabled = false;
    public static volatile boolean debug = false;

    private Logger2() {
    }

    private static void out(int priority, String tag, String msg, Throwable tr) {
        tag = formatTag(tag);
        // ERROR and above pass the throwable straight to the app logger's e.
        if (priority >= Log.ERROR) {
            app.core.common.base.util.Logger2.e(tag, msg, tr);
        } else if (tr != null) {
            // Below ERROR, the app logger takes no throwable, so its stack trace is appended to
            // the message and out runs once more with a null throwable.
            out(priority, tag, msg + '\n' + Log.getStackTraceString(tr), null);
        } else if (priority == Log.WARN) {
            app.core.common.base.util.Logger2.w(tag, msg);
        } else if (priority == Log.INFO) {
            app.core.common.base.util.Logger2.i(tag, msg);
        } else {
            // DEBUG, VERBOSE and any other priority below INFO end up at d.
            app.core.common.base.util.Logger2.d(tag, msg);
        }
    }

    public static String buildTag(String tag) {
        return formatTag(tag);
    }

    public static String formatTag(String tag) {
        // A null or empty tag gives "OneTrack"; "Net" gives "OneTrack-Net".
        return tag == null || tag.isEmpty() ? "OneTrack" : "OneTrack-" + tag;
    }

    /**
     * log and debug log at DEBUG like d; info, warn and warning, error and logError and
     * errorWithThrowable match i, w and e.
     */
    public static void log(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void log(String tag, String msg, Throwable tr) { out(Log.DEBUG, tag, msg, tr); }
    public static void d(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void i(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void i(String tag, String msg, Throwable tr) { out(Log.INFO, tag, msg, tr); }
    public static void info(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg, Throwable tr) { out(Log.INFO, tag, msg, tr); }
    public static void w(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void w(String tag, String msg, Throwable tr) { out(Log.WARN, tag, msg, tr); }
    public static void warn(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void warning(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void e(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg, Throwable tr) { out(Log.ERROR, tag, msg, tr); }
    public static void error(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable tr) { out(Log.ERROR, tag, msg, tr); }
    public static void errorWithThrowable(String tag, String msg, Throwable tr) { out(Log.ERROR, tag, msg, tr); }
    public static void logError(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void logError(String tag, String msg, Throwable tr) { out(Log.ERROR, tag, msg, tr); }
}
