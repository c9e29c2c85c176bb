package app.core.common.support.ads;

import android.content.Context;

import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;

/** Records that the player chose to leave the game: the time, in the app's settings. */
public class ExitRecorder {

    public static final String EXIT_TIME_KEY = "last_exit_time";

    public static void recordExit(Context context) {
        long now = System.currentTimeMillis();
        PrefsStore.putLong(EXIT_TIME_KEY, now);
        Logger2.i("AdViewProvider", "exit chosen at " + now + " by " + context.getPackageName());
    }
}
