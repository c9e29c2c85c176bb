/*
 * Reads the width and height in pixels from the context's display metrics and returns them as a
 * new ScreenSize.
 */
package ad.sdk.util.core.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /** The screen's size in pixels. */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
