package sdk.social.common.util.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs a command on the main thread: at once when already there, else posted to it. */
public class ThreadUtils {

    public static void runOnUiThread(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
