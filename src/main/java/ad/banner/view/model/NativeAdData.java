/*
 * Holds a native ad's loaded data and runs its show and teardown around an AdRequest. Either show
 * overload draws through the Renderer, and showWith draws through the ListenerRenderer with an
 * AdListener. After drawing, each of them configures and loads the request when it has a real id.
 * destroy resets the request first, then recycles the retryCount bitmap, drops the held references
 * and releases the request last.
 */
package ad.banner.view.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.common.base.util.Logger2;
import ad.banner.view.request.AdRequest;
import ad.internal.text.codec.impl.StringCodec;
import ad.internal.text.codec.impl.TextCodec;

public class NativeAdData {
    public Bitmap retryCount;
    public String scaleType;
    public Bitmap loadedAds;
    public String isLoading;
    public String label;
    public String timer;
    public String getSplashDelay;
    public String adTag;
    public View adView;
    public AdRequest request;
    /**
     * Starts empty; destroy clears it and then sets it to null, so getAddToLong returns null after
     * destroy.
     */
    public List<String> addToLong = new ArrayList<>();

    public Object closeOnTap;

    public Renderer renderer;
    public ListenerRenderer listenerRenderer;

    public AdListener listener;
    public PreviewMarker callback;
    public AdViewHolder state;

    public NativeAdData(){

    }

    /**
     * The context is not kept; only the request is stored, and show, showWith and destroy act on
     * it.
     */
    public NativeAdData(Context context, AdRequest request) {
        // 初始化参数
        this.request = request;
    }

    public void setRetryCount(Bitmap retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * The renderer draws first if one is set, and the request runs even without one. Only a
     * request whose id is not -1 is configured, with one of two step/reason pairs chosen by
     * isEnabled, and then loaded.
     */
    public void show(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (renderer != null) {
            renderer.show(container, clickViews, params);
        }
        // 请求有效时配置并加载
        if (this.request != null && this.request.getId() != -1) {
            if (this.request.isEnabled()) {
                this.request.configure(StringCodec.decode(new byte[]{}, 122), TextCodec.decode(new byte[]{}, 166));
            } else {
                this.request.configure(StringCodec.decode(new byte[]{}, 157), StringCodec.decode(new byte[]{}, 79));
            }
            this.request.load();
        }
    }

    public String getIsLoading() {
        return isLoading;
    }

    public String getScaleType() {
        return scaleType;
    }

    public Bitmap getRetryCount() {
        return retryCount;
    }

    /**
     * Order matters: reset runs before the log line and the cleanup, and release runs last. The
     * request field itself stays set, so getRequest still returns it after destroy.
     */
    public void destroy() {
        if (request != null) {
            request.reset();
        }
        Logger2.log(TextCodec.decode(new byte[]{}, 60), TextCodec.decode(new byte[]{}, 122));

        // The isRecycled check skips a bitmap that is already recycled; loadedAds is only dropped,
        // not recycled.
        if (retryCount != null && !retryCount.isRecycled()) {
            retryCount.recycle();
        }
        retryCount = null;
        loadedAds = null;

        if (closeOnTap != null) {
            closeOnTap = null;
        }
        if (addToLong != null) {
            addToLong.clear();
            addToLong = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (renderer != null) {
            renderer = null;
        }
        if (state != null) {
            state = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (request != null) {
            request.release();
        }
        if (adView != null) {
            adView = null;
        }
    }

    public Bitmap getLoadedAds() {
        return loadedAds;
    }

    public String getAdTag() {
        return adTag;
    }

    /**
     * params must really be a FrameLayout.LayoutParams, or the cast throws ClassCastException
     * before anything is drawn.
     */
    public void show(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        show(container, clickViews, (FrameLayout.LayoutParams) params);
    }

    public String getSplashDelay() {
        return getSplashDelay;
    }

    public String getLabel() {
        return label;
    }

    public void setState(AdViewHolder state) {
        this.state = state;
    }

    public String getTimer() {
        return timer;
    }

    public AdRequest getRequest() {
        return request;
    }

    public View getAdView() {
        return adView;
    }

    public List<String> getAddToLong() {
        return addToLong;
    }

    /**
     * Same request step as show, but drawing goes through listenerRenderer with the given
     * listener; neither path calls the other, so only the matching renderer is used.
     */
    public void showWith(AdListener listener, List<View> list, android.widget.FrameLayout.LayoutParams layoutParams) {
        if (null != listenerRenderer) {
            listenerRenderer.show(listener, list, layoutParams);
        }

        // 请求有效时配置并加载
        if (this.request != null && this.request.getId() != -1) {
            if (this.request.isEnabled()) {
                this.request.configure(StringCodec.decode(new byte[]{}, 146), TextCodec.decode(new byte[]{}, 254));
            } else {
                this.request.configure(TextCodec.decode(new byte[]{}, 177), StringCodec.decode(new byte[]{}, 52));
            }
            this.request.load();
        }
    }

    public interface AdListener {
        void onFailed(int errorCode, String errorMsg);

        void onLoaded();

        void onShown();

        void onClicked();

        void onClosed();

        void onRewarded();
    }

    public interface PreviewMarker {
    }

    public interface AdViewHolder {
    }

    public interface ListenerRenderer {
        void show(AdListener callback, List<View> clickViewList, android.widget.FrameLayout.LayoutParams params);
    }

    public interface Renderer {
        void show(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams subviewList);
    }
}
