package sdk.core.module.manager;

import android.util.SparseIntArray;

import app.core.common.base.util.Logger2;

/** Hands the engine's events, tasks, responses and counters on: each one goes to the app's log. */
public final class EventDispatcher {

    static final String TAG = "EventDispatcher";

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final SparseIntArray counts = new SparseIntArray();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** Starts a new round: the counters start from zero. */
    public synchronized void init() {
        counts.clear();
        Logger2.info(TAG, "init");
    }

    public synchronized void updateCount(int type, int step) {
        counts.put(type, counts.get(type) + step);
    }

    public void dispatch(int type, String content, ConfigItem item) {
        Logger2.info(TAG, "dispatch " + type + ": " + content + (item != null ? " (item " + item.getId() + ")" : ""));
    }

    /** Hands on each counter and starts it again from zero. */
    synchronized void flushCounts() {
        for (int i = 0; i < counts.size(); i++) {
            Logger2.info(TAG, "count " + counts.keyAt(i) + ": " + counts.valueAt(i));
        }
        counts.clear();
    }
}
