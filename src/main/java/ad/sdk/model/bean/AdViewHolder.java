package ad.sdk.model.bean;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.core.model.task.AdShowContext;
import ad.sdk.base.cache.AdCacheManager;
import ad.sdk.splash.core.SplashHolder;
import ad.template.listener.PageTask;

/**
 * Where one ad task is shown: the activity, and the containers the handlers put on its screen (kept as the
 * task's container and, by tag, as the placement's layout).
 */
public class AdViewHolder implements SplashHolder, AdShowContext, ads.cache.loader.core.AdViewHolder {

    public final Activity activity;
    public final PageTask task;

    public AdViewHolder(Activity activity, PageTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** Puts the container on the activity's screen over the content, as the placement's layout. */
    public void addView(FrameLayout container, String tag) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        activity.addContentView(container, lp != null ? lp : new FrameLayout.LayoutParams(-1, -1));
        container.setTag(tag);
        if (task != null) {
            task.setContainer(container);
            AdCacheManager.getInstance().putLayout(task.getPlacement(), task.getId(), container);
        }
    }

    @Override
    public void attachContainer(FrameLayout container, String tag) {
        addView(container, tag);
    }
}
