// Stand-in for the ad network mediation SDK (outside code): a loaded banner, shown as a plain view of the
// configured size in the banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final Context context;
    private final MMAdConfig config;
    private View view;

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdRenderFail(int code, String message);

        void onAdClicked();
    }

    MMBannerAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        view = AdStandIn.adView(context, "Banner", Color.rgb(0x99, 0x66, 0x33), "Close",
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
        container.addView(view, new ViewGroup.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : -1, config.viewHeight > 0 ? config.viewHeight : -2));
        listener.onAdShow();
    }
}
