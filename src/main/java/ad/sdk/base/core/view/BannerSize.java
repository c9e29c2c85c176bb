package ad.sdk.base.core.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The banner's width in pixels: the width asked for (dp), no wider than the screen's short side; 0 = that side. */
public class BannerSize {
    public static int getBannerWidth(Activity activity, int widthDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (widthDp <= 0) {
            return shortSide;
        }
        return Math.min(Math.round(widthDp * metrics.density), shortSide);
    }
}
