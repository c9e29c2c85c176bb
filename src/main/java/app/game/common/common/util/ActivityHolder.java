package app.game.common.common.util;

import android.app.Activity;
import android.content.Context;

/** The analytics wrapper's view of the activity in front (the app's activity holder), or the app itself. */
public class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getActivity() {
        return INSTANCE;
    }

    public Context getContext() {
        Activity current = app.core.common.shared.lifecycle.ActivityHolder.current();
        return current != null ? current : app.core.common.shared.lifecycle.ActivityHolder.context();
    }
}
