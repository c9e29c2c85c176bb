package app.sdk.stats.app.report;

import app.core.common.base.util.PrefsStore;

/** When the stats reporter last ran: the start of this run and the last update, kept in the settings. */
public class StateMonitor {

    static final String STARTED = "stats_started";
    static final String UPDATED = "stats_updated";

    private static final StateMonitor INSTANCE = new StateMonitor();

    public static StateMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        PrefsStore.putLong(STARTED, System.currentTimeMillis());
    }

    public void update() {
        PrefsStore.putLong(UPDATED, System.currentTimeMillis());
    }
}
