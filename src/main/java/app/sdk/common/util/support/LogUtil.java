package app.sdk.common.util.support;

import app.core.common.base.util.Logger2;

/** The ad revenue records' log calls, on the app's log facade. */
public class LogUtil {

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
