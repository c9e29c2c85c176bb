package ad.base.support.internal.common;

import android.app.Activity;

/** The SDK initialiser's view of the app (from the app's ActivityHolder). */
public class ActivityHolder {
    public static Activity getActivity() {
        return app.core.common.shared.lifecycle.ActivityHolder.current();
    }
}
