package ad.sdk.common.util.runtime;

import android.os.Handler;
import android.os.Looper;

/** Runs the ad layer's work on the main thread, after what is running now. */
public class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void execute(Runnable task) {
        MAIN.post(task);
    }
}
