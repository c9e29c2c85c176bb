/*
 * Keeps one process-wide map from an ad request to its image cache entry. put, find and remove are
 * synchronized on the instance, so callers on different threads take turns. Lookup depends on the
 * requests' equals and hashCode.
 */
package app.image.cache.ads;

import android.app.Application;

import java.util.HashMap;

import app.core.common.shared.lifecycle.ActivityHolder;
import app.image.cache.store.CacheEntry;

/** The ads' image cache entries, by ad request. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final HashMap<AdRequest, CacheEntry> entries = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(AdRequest request, CacheEntry entry) {
        entries.put(request, entry);
    }

    public synchronized CacheEntry find(AdRequest request) {
        return entries.get(request);
    }

    public synchronized void remove(AdRequest request) {
        entries.remove(request);
    }

    public Application getApplication() {
        // The application comes from a static field of the shared lifecycle ActivityHolder.
        return ActivityHolder.application;
    }
}
