package ad.sdk.base.runtime.app;

import android.app.Activity;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The banner handler's view of the app (from the app's ActivityHolder). */
public class ActivityProvider {
    public static Activity getActivity() {
        return ActivityHolder.current();
    }
}
