package app.core.ads.base;

import java.util.List;

import ad.core.model.task.AdTaskManager;
import ad.template.listener.PageTask;

/** The framework's cache of ad requests: the open ad tasks. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public List<PageTask> getCache() {
        return AdTaskManager.getInstance().all();
    }
}
