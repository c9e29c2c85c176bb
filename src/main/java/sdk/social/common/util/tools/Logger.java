package sdk.social.common.util.tools;

import app.core.common.base.util.Logger2;

/** The social SDK's log calls, on the app's log facade. */
public class Logger {

    public static void debug(String tag, String msg) { Logger2.debug(tag, msg); }
    public static void warn(String tag, String msg) { Logger2.warn(tag, msg); }
}
