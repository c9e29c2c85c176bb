package com.zenbevio.bridge;

import app.core.common.base.util.Logger2;

/** The game screen's log calls, going to the app's log facade. */
public final class LogUtil {

    private LogUtil() {}

    public static void log(String tag, String msg) { Logger2.log(tag, msg); }
    public static void d(String tag, String msg) { Logger2.d(tag, msg); }
    public static void i(String tag, String msg) { Logger2.i(tag, msg); }
    public static void record(String tag, String msg) { Logger2.info(tag, msg); }
}
