package ad.template.listener;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Arrays;

import ad.sdk.core.ad.AdData;
import ad.sdk.model.bean.AdInfo;
import ad.sdk.model.bean.AdViewHolder;
import ads.cache.loader.core.AdDisplayer;
import app.core.common.shared.lifecycle.ActivityHolder;
import app.image.cache.ads.AdCacheManager;
import app.image.cache.store.CacheEntry;

/**
 * The dispatcher's native (self-rendered) ad handler: the request's fields are the native ad's data (its layout
 * attributes among them), its image is loaded into the ad image cache, and it is shown as a native ad view
 * through the native ad proxy (ads.cache.loader.core.AdDisplayer).
 */
public class NativeAdManager {

    public final SparseArray<AdInfo> tasks = new SparseArray<>();

    public boolean init(String... args) {
        return true;
    }

    /** Load: keeps the ad data and loads the ad's image (if it has one) into the image cache. */
    public void track(AdInfo info) {
        tasks.put(info.getId(), info);
        AdDisplayer.getInstance().putNativeData(info.getId(), new AdData(info.getPlacementId(), info.getAppName(),
                info.getPlacement(), info.params.get(AdInfo.STYLE), info.params, info));
        String urls = info.params.get(AdInfo.IMAGE_URLS);
        if (!TextUtils.isEmpty(urls)) {
            AdCacheManager.getInstance().put(info, new CacheEntry(info, Arrays.asList(urls.split(",")), info.getAppName()));
            app.image.cache.ui.AdImageLoader.load(info);
        }
        info.markLoaded();
        info.onReady();
    }

    public void handle(AdInfo info, AdViewHolder holder) {
        if (!AdDisplayer.getInstance().dispatchNativeAd(info, holder)) {
            info.onShowFailed("", "", "", "");
        }
    }

    public void retry(AdInfo info) {
        AdDisplayer.getInstance().closeEmbeddedAd(info);
        info.onClosed();
    }

    public void process(AdInfo info) {
        tasks.remove(info.getId());
        AdDisplayer.getInstance().closeNativeAdById(info.getId());
        AdDisplayer.getInstance().removeNativeData(info.getId());
        AdCacheManager.getInstance().remove(info);
    }

    /** Opens the request as a native ad on the activity in front right away (load, then show). */
    public void display(AdInfo info) {
        track(info);
        handle(info, new AdViewHolder(ActivityHolder.current(), info));
    }
}
