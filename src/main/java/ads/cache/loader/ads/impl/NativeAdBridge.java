/*
 * Keeps native ad data by request id and turns it into native ad views placed on an activity.
 * putNativeData must come before dispatchNativeAd or openEmbeddedAd, which otherwise find nothing
 * to show. Opening replaces any view already shown for that id, records the new one in views,
 * routes its click targets back through eventCallBack and tells the data's task it was shown.
 * closeNativeAdById, closeEmbeddedAd and closeNativeAD take views off screen, while
 * removeNativeData drops the data.
 */
package ads.cache.loader.ads.impl;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.sdk.common.util.view.ViewUtils;
import ad.sdk.core.ad.AdData;
import ad.sdk.core.ad.view.NativeAdView;
import ads.cache.loader.ads.EmbeddedAdRequest;
import ads.cache.loader.core.AdRequest;
import ads.cache.loader.core.AdViewHolder;
import app.core.common.shared.lifecycle.ActivityHolder;

/**
 * The native ads on screen: each request's ad data (kept by id), shown as a native ad view on the activity,
 * its clicks and closes going to the ad's task.
 */
public class NativeAdBridge {
    /** eventCallBack's event: the ad was clicked. */
    public static final int EVENT_CLICK = 1;

    /**
     * Ad data by request id; opening checks that the value is an AdData.
     */
    private final SparseArray<Object> data = new SparseArray<>();
    /**
     * Views currently placed, by request id; an id missing here has nothing on screen.
     */
    private final SparseArray<NativeAdView> views = new SparseArray<>();

    /**
     * Prefers the activity inside the holder when it is the model-bean holder and carries one;
     * otherwise uses the current activity.
     */
    private static Activity activityOf(AdViewHolder holder) {
        if (holder instanceof ad.sdk.model.bean.AdViewHolder && ((ad.sdk.model.bean.AdViewHolder) holder).getActivity() != null) {
            return ((ad.sdk.model.bean.AdViewHolder) holder).getActivity();
        }
        return ActivityHolder.current();
    }

    /** Shows the request's ad data as a native ad view; false when there is no data or it can't be laid out. */
    public boolean openEmbeddedAd(EmbeddedAdRequest request, AdViewHolder holder) {
        final int id = request.getId();
        Object adData = data.get(id);
        Activity activity = activityOf(holder);
        // Nothing is changed if the data is missing or of another type, or if there is no
        // activity.
        if (!(adData instanceof AdData) || activity == null) {
            return false;
        }
        // Removes any earlier view for this id first, so each id has at most one view on screen.
        closeNativeAdById(id);
        NativeAdView view = new NativeAdView(activity, (AdData) adData);
        view.loadAd();
        // A view that doesn't render is dropped before being added, and the task isn't told of a
        // show.
        if (!view.renderAd()) {
            return false;
        }
        // When the cache holds a bitmap for the request, it is applied to the view's image.
        if (request instanceof app.image.cache.ads.AdRequest) {
            app.image.cache.store.CacheEntry entry =
                    app.image.cache.ads.AdCacheManager.getInstance().find((app.image.cache.ads.AdRequest) request);
            if (entry != null && entry.getBitmap() != null) {
                view.setImageViewParams(entry.getBitmap());
            }
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Uses the view's own layout params, or else full width and content height.
        activity.addContentView(view, lp != null ? lp : new FrameLayout.LayoutParams(-1, -2));
        // Each click target reports through eventCallBack with this id, so a click reaches
        // whatever data is stored for the id at click time.
        for (android.view.View clickView : view.callback) {
            if (clickView != null) {
                clickView.setOnClickListener(v -> eventCallBack(id, EVENT_CLICK, null));
            }
        }
        views.put(id, view);
        // The task hears of the show only after the view is on screen and recorded.
        if (((AdData) adData).task != null) {
            ((AdData) adData).task.onShown();
        }
        return true;
    }

    public void eventCallBack(int id, int event, Object extra) {
        Object adData = data.get(id);
        // Only the click event is acted on; other events, and ids without AdData, are ignored.
        if (event == EVENT_CLICK && adData instanceof AdData && ((AdData) adData).task != null) {
            ((AdData) adData).task.onClicked();
        }
    }

    public boolean closeEmbeddedAd(AdRequest request) {
        // Reports whether a view was on screen before closing.
        boolean shown = views.get(request.getId()) != null;
        closeNativeAdById(request.getId());
        return shown;
    }

    public void closeNativeAdById(int id) {
        NativeAdView view = views.get(id);
        // The entry is removed even when no view was there, so the call does nothing for unknown
        // ids.
        views.remove(id);
        if (view != null) {
            ViewUtils.detach(view);
            view.onHide();
        }
    }

    /**
     * Only embedded requests can be shown; any other request yields false.
     */
    public boolean dispatchNativeAd(AdRequest request, AdViewHolder holder) {
        return request instanceof EmbeddedAdRequest && openEmbeddedAd((EmbeddedAdRequest) request, holder);
    }

    public Object getNativeDataById(int id) {
        return data.get(id);
    }

    /** Closes every native ad of the ad unit. */
    public void closeNativeAD(String adUnitId) {
        // Walks from the end so removals by closeNativeAdById don't shift entries still to be
        // visited; a null unit id closes nothing.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (adUnitId != null && adUnitId.equals(views.valueAt(i).getAdId())) {
                closeNativeAdById(views.keyAt(i));
            }
        }
    }

    public void removeNativeData(int id) {
        data.remove(id);
    }

    /**
     * Replaces any data already stored for the id.
     */
    public void putNativeData(int id, Object adData) {
        data.put(id, adData);
    }
}
