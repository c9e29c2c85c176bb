package ad.sdk.util.util.core;

import android.app.Activity;
import android.content.Context;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The native ad view's view of the app (from the app's ActivityHolder). */
public class AdRuntime {
    private static final AdRuntime INSTANCE = new AdRuntime();

    public static AdRuntime getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ActivityHolder.current();
    }

    public Context getContext() {
        return ActivityHolder.context();
    }
}
