/*
 * Reads the screen's pixel width, height and density from the context's resource display metrics
 * into a DisplayInfo value.
 */
package sdk.core.common.api.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Device facts for the game engine. */
public final class DeviceUtil {

    private DeviceUtil() {}

    public static DisplayInfo getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplayInfo(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }
}
