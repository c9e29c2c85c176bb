package sdk.core.common.api.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public final class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {}

    public static void postDelayed(Runnable task, int delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
