package ad.sdk.common.base.context;

import android.app.Activity;
import android.app.Application;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The ad layer's view of the app: the activity in front and the application (from the app's ActivityHolder). */
public class AdContext {
    private static final AdContext INSTANCE = new AdContext();

    public static AdContext getInstance() {
        return INSTANCE;
    }

    public Activity getActivityCache() {
        return ActivityHolder.current();
    }

    public Application getApplication() {
        return ActivityHolder.application;
    }
}
