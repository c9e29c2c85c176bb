package ad.core.common.util.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs the ad layer's work on the main thread after a delay. */
public class MainHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void addToLong(Runnable task, int delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
