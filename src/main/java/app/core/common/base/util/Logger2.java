/*
 * Maps each named logging method to one Android log priority and forwards tag, message and an
 * optional throwable through a single private out method. log, d, debug, put, send, timer,
 * putProperty, scaleType, loadedAds, report and trace log at DEBUG; i, info and logEvent at INFO;
 * w and warn at WARN; e, error and logError at ERROR.
 */
package app.core.common.base.util;

import android.util.Log;

import app.dispatch.logging.LogManager;

/**
 * The app's log facade: every call goes to the log manager of {@code app.dispatch.logging}.
 * The many facades the code names (log, d, info, put, send, ...) point here.
 */
public final class Logger2 {

    /**
     * There are no instances; every method is static.
     */
    private Logger2() {}

    private static void out(int priority, String tag, String msg, Throwable tr) {
        // LogManager.timer() is fetched on every call and nothing is cached here, so any filtering
        // or output is up to that manager.
        LogManager.timer().addToLong(priority, tag, msg, tr);
    }

    public static void log(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void put(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void send(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void timer(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void putProperty(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void i(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void w(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void warn(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void e(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    /**
     * Only this overload and the three-argument logError pass a throwable; every other method
     * sends null.
     */
    public static void e(String tag, String msg, Throwable tr) { out(Log.ERROR, tag, msg, tr); }
    public static void scaleType(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void loadedAds(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void report(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void logError(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void trace(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void logEvent(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void logError(String tag, String msg, Throwable tr) { out(Log.ERROR, tag, msg, tr); }
}
