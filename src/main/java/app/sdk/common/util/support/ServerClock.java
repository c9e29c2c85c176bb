package app.sdk.common.util.support;

import java.util.Date;

/** The ad revenue records' clock: the app's server clock ({@link app.dispatch.util.ServerClock}). */
public class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public Date getDate() {
        return app.dispatch.util.ServerClock.getInstance().now();
    }
}
