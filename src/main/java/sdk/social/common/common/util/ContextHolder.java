package sdk.social.common.common.util;

import android.app.Activity;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The social SDK's view of the activity in front (the app's activity holder). */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder get() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ActivityHolder.current();
    }
}
