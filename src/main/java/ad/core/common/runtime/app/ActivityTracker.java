package ad.core.common.runtime.app;

import android.app.Activity;
import android.app.Application;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The interstitial handler's view of the app (from the app's ActivityHolder). */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityHolder.current();
    }

    public Application getApplication() {
        return ActivityHolder.application;
    }
}
