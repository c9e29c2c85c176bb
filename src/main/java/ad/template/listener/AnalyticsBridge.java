package ad.template.listener;

import android.util.SparseArray;

import ad.sdk.model.bean.AdInfo;
import ad.sdk.model.bean.AdViewHolder;
import app.core.common.base.util.Logger2;

/**
 * The dispatcher's native (self-rendered) ad handler: the ad types that the ad network serves as native ads,
 * and the splash requests that come through another channel. It keeps its tasks by id.
 */
public class AnalyticsBridge {

    public static final String TAG = "NativeAdHandler";

    public final SparseArray<AdInfo> tasks = new SparseArray<>();

    public boolean init(String... args) {
        return true;
    }

    /** Load: the ad network here has no native ads, so the load fails. */
    public void track(AdInfo info) {
        tasks.put(info.getId(), info);
        Logger2.w(TAG, "no native ad source for " + info.getAppName());
        info.onLoadFailed("", "", "", "");
    }

    public void handle(AdInfo info, AdViewHolder holder) {
        if (tasks.get(info.getId()) == null || info.getState() != PageTask.STATE_LOADED) {
            info.onShowFailed("", "", "", "");
        }
    }

    public void retry(AdInfo info) {
        info.onClosed();
    }

    public void process(AdInfo info) {
        tasks.remove(info.getId());
    }

    /** Opens the request as a native ad right away (load, then show). */
    public void display(AdInfo info) {
        track(info);
    }
}
