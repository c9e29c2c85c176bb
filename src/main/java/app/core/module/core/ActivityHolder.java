package app.core.module.core;

import android.app.Activity;

/** The activity in front, for the spending limit (the app's holder). */
public final class ActivityHolder {

    private ActivityHolder() {}

    public static Activity getActivity() {
        return app.core.common.shared.lifecycle.ActivityHolder.current();
    }
}
