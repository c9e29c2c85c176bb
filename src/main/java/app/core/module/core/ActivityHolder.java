package app.core.module.core;

import android.app.Activity;

/** The activity in front, for the spending limit (the plugin framework's holder). */
public final class ActivityHolder {

    private ActivityHolder() {}

    public static Activity getActivity() {
        return core.plugin.util.util.base.ActivityHolder.get().getTopActivity();
    }
}
