package ad.sdk.util.core.display;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenModeUtils {
    /** Whether the activity's window hides the status bar. */
    public static boolean isFullscreen(Activity activity) {
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
