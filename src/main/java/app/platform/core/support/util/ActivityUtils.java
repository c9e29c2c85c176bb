package app.platform.core.support.util;

import android.app.Activity;

/** Activity helpers of the platform part. */
public final class ActivityUtils {

    private ActivityUtils() {}

    /** A short description of the activity (component and task) for the log. */
    public static String getDescription(Activity activity) {
        String description = activity.getComponentName().flattenToShortString() + " task " + activity.getTaskId();
        DebugLog.log("ActivityUtils", description);
        return description;
    }
}
