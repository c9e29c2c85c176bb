package app.game.common.common.util;

/** When this run of the app began (ms), for the seconds-since-start field of analytics events. */
public class AnalyticsBridge {

    private static final long START = System.currentTimeMillis();

    public static long blockList() {
        return START;
    }
}
