/*
 * Cleans up a dismissed ad: drops its cache entry by the ad's id, then closes the ad.
 */
package ad.template.listener;

import ad.sdk.base.cache.AdCacheManager;

public class DismissRunnable implements Runnable {
    /**
     * Its adInfo gives both the cache key and the ad to close.
     */
    public final TemplateAdListener outer;

    public DismissRunnable(TemplateAdListener templateAdListener) {
        this.outer = templateAdListener;
    }

    @Override
    public void run() {
        AdCacheManager.getInstance().remove(outer.adInfo.getId());
        outer.adInfo.close();
    }
}
