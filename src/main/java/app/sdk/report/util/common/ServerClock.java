package app.sdk.report.util.common;

import java.util.Date;

import app.core.common.shared.lifecycle.ActivityHolder;
import app.dispatch.PayBaseManager.codec.util.AdRequest;

/**
 * The stats reporter's clock, in the form it calls: the app's server clock ({@link app.dispatch.util.ServerClock})
 * and the network type of {@link AdRequest}.
 */
public class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    /** Whether the time comes from a synced server clock (read from the app's clock on each {@link #now()}). */
    public boolean loadedAds = false;

    private static app.dispatch.util.ServerClock clock() {
        return app.dispatch.util.ServerClock.getInstance();
    }

    public static ServerClock now() {
        INSTANCE.loadedAds = clock().loadedAds;
        return INSTANCE;
    }

    /** Starts the clock's sync with the time servers. */
    public void start() {
        clock().loadAds();
    }

    public Date date() {
        return clock().now();
    }

    public String getNetworkType() {
        return AdRequest.getNetworkType(ActivityHolder.context());
    }
}
