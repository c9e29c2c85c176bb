package app.platform.core.support.util;

import app.core.common.base.util.Logger2;

/** Debug log of the platform part: goes to the app's log facade. */
public final class DebugLog {

    private DebugLog() {}

    public static void log(String tag, String msg) {
        Logger2.d(tag, msg);
    }
}
