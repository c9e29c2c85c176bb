package ad.sdk.core.common.app;

import android.app.Activity;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The splash handler's view of the app (from the app's ActivityHolder). */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return ActivityHolder.current();
    }

    /** The host's own splash layout put under the splash ad; 0: the host has none. */
    public int getSplashLayout() {
        return 0;
    }
}
