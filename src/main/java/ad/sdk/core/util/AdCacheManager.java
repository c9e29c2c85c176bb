/*
 * Gives callers one shared instance through which they reach the app's Application, read from
 * ActivityHolder's static field on each call.
 */
package ad.sdk.core.util;

import android.app.Application;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The native ad view's way to the application. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityHolder.application;
    }
}
