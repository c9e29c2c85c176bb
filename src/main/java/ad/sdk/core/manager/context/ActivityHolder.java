package ad.sdk.core.manager.context;

import android.app.Activity;

/** The reward handler's view of the app (from the app's ActivityHolder). */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return app.core.common.shared.lifecycle.ActivityHolder.current();
    }

    public Activity getCurrentActivity() {
        return app.core.common.shared.lifecycle.ActivityHolder.current();
    }
}
