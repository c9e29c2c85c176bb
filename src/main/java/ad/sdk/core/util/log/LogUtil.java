package ad.sdk.core.util.log;

import app.core.common.base.util.Logger2;

/** The splash handler's log names, going to the app's log facade. */
public class LogUtil {
    public static void info(String tag, String msg) { Logger2.info(tag, msg); }

    public static void debug(String tag, String msg) { Logger2.debug(tag, msg); }
}
