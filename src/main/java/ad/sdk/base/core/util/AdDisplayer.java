/*
 * Builds a new HttpCall on each call from two stored integers, the banner width and its cap in dp.
 * Unset values default to 360 and 640.
 */
package ad.sdk.base.core.util;

import android.app.Application;

import app.core.common.base.util.PrefsStore;

/** Reads the banner's width settings from the app's settings. */
public class AdDisplayer {
    public static final String KEY_BANNER_WIDTH = "ad_banner_width_dp";
    public static final String KEY_BANNER_WIDTH_MAX = "ad_banner_width_max_dp";

    public static HttpCall getInstance(Application application) {
        return new HttpCall(PrefsStore.getInt(KEY_BANNER_WIDTH, 360), PrefsStore.getInt(KEY_BANNER_WIDTH_MAX, 640));
    }
}
