// Stand-in for the ad network mediation SDK (outside code): splash ad. A load shows the splash at once in the
// splash container: a plain view with a skip button; it ends by itself after a while.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final Activity activity;
    private final String placementId;

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    /**
     * Unlike the real SDK, which fetches the splash over the network, this stub shows a plain view
     * at once and ends it after splashAdTimeOut, capped at SPLASH_MILLIS.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = AdStandIn.loadError(placementId);
                if (error == null && config.getSplashContainer() == null) {
                    error = new MMAdError(MMAdError.SHOW_NO_ACTIVITY, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                final View[] shown = new View[1];
                final Runnable end = new Runnable() {
                    @Override
                    public void run() {
                        AdStandIn.remove(shown[0]);
                        listener.onAdDismissed();
                    }
                };
                shown[0] = AdStandIn.adView(activity, "Splash", Color.rgb(0x99, 0x33, 0x66), "Skip",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAdClicked();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdStandIn.cancel(end);
                                AdStandIn.remove(shown[0]);
                                listener.onAdSkip();
                            }
                        });
                config.getSplashContainer().addView(shown[0], new ViewGroup.LayoutParams(-1, -1));
                listener.onAdShow();
                AdStandIn.postDelayed(end, config.splashAdTimeOut > 0
                        ? Math.min(config.splashAdTimeOut, AdStandIn.SPLASH_MILLIS) : AdStandIn.SPLASH_MILLIS);
            }
        });
    }
}
