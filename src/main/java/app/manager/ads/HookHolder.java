package app.manager.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.model.bean.AdViewHolder;
import ad.template.listener.PageTask;
import ad.template.listener.AdDispatcher;
import app.core.ads.base.AdListener;
import app.core.ads.base.AdRequest;
import app.core.common.shared.lifecycle.ActivityHolder;

/** The adapter's way into the ad layer's dispatcher (ad.template.listener.AdDispatcher). */
public class HookHolder {
    private static final HookHolder INSTANCE = new HookHolder();

    public static HookHolder getInstance() {
        return INSTANCE;
    }

    private AdDispatcher dispatcher() {
        return AdDispatcher.getInstance();
    }

    /** Initialises the ad network with the source (its app id). */
    public void loadSource(String source) {
        dispatcher().init(source);
    }

    public void loadAd(AdRequest request) {
        dispatcher().load(request);
    }

    /** Shows the request's ad on the activity in front; its events go to the listener. */
    public void openAd(AdRequest request, AdListener listener) {
        request.setListener(listener);
        Activity activity = ActivityHolder.current();
        AdViewHolder holder = new AdViewHolder(activity, request);
        dispatcher().handle(request, holder);
        // a loaded template ad shows when its data is rendered into a page container
        if (activity != null && request.getViewHolder() != null) {
            FrameLayout page = new FrameLayout(activity);
            page.setLayoutParams(new FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.addView(page, request.getPlacement());
            List<android.view.View> clickViews = new ArrayList<>();
            clickViews.add(page);
            request.getViewHolder().show(page, clickViews, new FrameLayout.LayoutParams(-1, -2));
        }
    }

    public void closeAd(AdRequest request) {
        dispatcher().retry(request);
    }

    public void clearTimeOut(AdRequest request) {
        dispatcher().process(request);
    }

    public void openSplash(String name, String url, String param, String channel) {
        dispatcher().track(name, url, param, channel);
    }

    public void openSplash(AdRequest request, String channel) {
        dispatcher().queue(request, channel);
    }

    /** Releases every cached ad request in all handlers. */
    public void destroy(List<PageTask> cache) {
        for (PageTask task : cache) {
            if (task instanceof AdRequest) {
                dispatcher().process((AdRequest) task);
            }
        }
    }
}
