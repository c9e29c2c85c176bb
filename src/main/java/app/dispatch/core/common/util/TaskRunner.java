package app.dispatch.core.common.util;

import android.os.Looper;

/**
 * Runs the command directly when called on the main looper, otherwise hands it to MainHandler.
 */
public class TaskRunner {

   public static void runOnMainThread(Runnable command)
    {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        if(mainThread)
        {
            command.run();
        }
        else
        {
            MainHandler.post(command);
        }
    }

    public static void post(Runnable command) {
        runOnMainThread(command);
    }

    public static void timer(Runnable command) {
        runOnMainThread(command);
    }

}
