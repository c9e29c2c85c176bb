package app.core.common.shared.base;

import app.core.common.base.util.Logger2;

/** Start-flow event log: the mode the launcher sets and each event it logs. */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    private static int mode;

    private EventTracker() {}

    public static void setMode(int value) {
        mode = value;
    }

    public static void logEvent(String event) {
        Logger2.log(TAG, "event " + event + " mode " + mode);
    }
}
