package core.util.util.base.tools;

import core.plugin.util.base.MainHandler;

/** Runs work later on the main thread. */
public final class ThreadUtil {

    private ThreadUtil() {}

    public static void postDelayed(Runnable r, long delayMillis) {
        MainHandler.get().postDelayed(r, delayMillis);
    }
}
