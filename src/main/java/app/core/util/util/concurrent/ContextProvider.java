package app.core.util.util.concurrent;

import android.app.Activity;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The activity in front (the app's holder). */
public final class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {}

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ActivityHolder.current();
    }
}
