package sdk.core.common.app.context;

import android.app.Activity;
import android.content.Context;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The app's context and the screen in front, for the engine bridge (on top of the app's ActivityHolder). */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityHolder.context();
    }

    /** The activity in front, or the app when none is. */
    public Context getCurrentContext() {
        Activity current = ActivityHolder.current();
        return current != null ? current : getContext();
    }
}
