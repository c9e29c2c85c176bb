/*
 * Single shared accessor that asks the plugin framework's activity holder for its top activity on
 * each call and keeps no reference itself.
 */
package app.core.util.util.concurrent;

import android.app.Activity;

/** The activity in front (the plugin framework's holder). */
public final class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {}

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return core.plugin.util.util.base.ActivityHolder.get().getTopActivity();
    }
}
