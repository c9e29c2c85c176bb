// Stand-in for the ad network mediation SDK (outside code): a loaded template ad, shown as a plain view in
// the template container of its load.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final Context context;
    private final ViewGroup container;
    private View view;

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdRenderFailed();

        void onAdShow();
    }

    MMTemplateAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdLoaded();
        view = AdStandIn.adView(context, "Ad", Color.rgb(0x33, 0x66, 0x99), "Close",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdStandIn.remove(view);
                        listener.onAdDismissed();
                    }
                });
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
        listener.onAdShow();
    }

    public void destroy() {
        AdStandIn.remove(view);
        view = null;
    }
}
