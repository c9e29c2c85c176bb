/*
 * Fills the inherited NativeAdData fields one setter at a time: the ad object, tag, container,
 * logo, and a TemplateRenderer built from this holder and the given listener.
 */
package ad.sdk.page.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import ad.banner.view.model.NativeAdData;
import ad.template.listener.PageTask;

/** A loaded template ad's data (ad.banner.view.model.NativeAdData) as the template handler fills it. */
public class AdViewHolder extends NativeAdData {

    public AdViewHolder(Context context, PageTask task) {
        super(context, task);
    }

    public void setLogo(Bitmap logo) {
        setRetryCount(logo);
    }

    public void setAd(Object ad) {
        closeOnTap = ad;
    }

    public Object getAd() {
        return closeOnTap;
    }

    public void setTag(String tag) {
        adTag = tag;
    }

    public void setContainer(ViewGroup container) {
        adView = container;
    }

    /**
     * Each call builds a new renderer, so only the listener from the last call is told when the ad
     * is rendered.
     */
    public void setOnRenderedListener(TemplateRenderer.OnRenderedListener listener) {
        renderer = new TemplateRenderer(this, listener);
    }
}
