package app.sdk.report.util.common;

import java.util.Date;

import app.core.common.shared.lifecycle.ActivityHolder;
import app.dispatch.PayBaseManager.codec.util.AdRequest;

/** The stats reporter's clock and network facts. */
public class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    /** Whether the time comes from a synced server clock. */
    public boolean loadedAds = false;

    public static ServerClock now() {
        return INSTANCE;
    }

    /** Starts the clock's sync. */
    public void start() {
    }

    public Date date() {
        return new Date();
    }

    public String getNetworkType() {
        return AdRequest.getNetworkType(ActivityHolder.context());
    }
}
