package sdk.social.common.util.tools;

import app.dispatch.core.common.util.TaskRunner;

/** Runs a command on the main thread (the app's main-thread runner). */
public class ThreadUtils {

    public static void runOnUiThread(Runnable command) {
        TaskRunner.runOnMainThread(command);
    }
}
