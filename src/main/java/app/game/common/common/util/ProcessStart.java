package app.game.common.common.util;

import android.os.Process;
import android.os.SystemClock;

/** When this run of the app began (ms, wall clock), for the seconds-since-start field of analytics events. */
public class ProcessStart {

    public static long timeMillis() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
