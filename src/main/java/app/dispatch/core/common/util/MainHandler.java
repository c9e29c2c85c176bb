/*
 * Handler bound to the main looper, made once at class load; post queues work on the main thread.
 */
package app.dispatch.core.common.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main looper. */
public final class MainHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {}

    public static void post(Runnable command) {
        HANDLER.post(command);
    }
}
