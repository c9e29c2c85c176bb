/*
 * Reports the screen orientation for full-screen ads as 0 for landscape and 1 otherwise. It reads
 * the activity in front, or the application context when there is no activity.
 */
package ad.core.common.runtime.config;

import android.app.Activity;
import android.content.res.Configuration;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The screen's orientation for full-screen ads: 0 landscape, 1 portrait (from the activity in front). */
public class ScreenConfig {
    private static final ScreenConfig INSTANCE = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Any configuration other than landscape, including portrait and undefined, maps to 1.
     */
    public int getOrientation() {
        Activity activity = ActivityHolder.current();
        int orientation = activity != null ? activity.getResources().getConfiguration().orientation
                : ActivityHolder.context().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
