/*
 * One Handler bound to the main looper is shared, so any thread can queue runnables to run on the
 * main thread, either now or after a delay.
 */
package core.plugin.util.base;

import android.os.Handler;
import android.os.Looper;

/** The plugin framework's handler on the main thread. */
public final class MainHandler {

    private static final MainHandler INSTANCE = new MainHandler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {}

    public static MainHandler get() {
        return INSTANCE;
    }

    /**
     * Passes on Handler.post's result, which is false when the runnable could not be queued
     * because the looper is quitting.
     */
    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
