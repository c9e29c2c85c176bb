package app.core.lib.lib.util;

import android.app.Activity;

/** The activity in front, as the app's lifecycle holder tracks it. */
public class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return app.core.common.shared.lifecycle.ActivityHolder.current();
    }

    /** True once an activity of the app is in front. */
    public boolean isReady() {
        return getActivity() != null;
    }
}
