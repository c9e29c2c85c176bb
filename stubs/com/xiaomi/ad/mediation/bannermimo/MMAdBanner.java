// Stand-in for the ad network mediation SDK (outside code): banner loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String placementId;

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public MMAdBanner(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * Unlike the real SDK, which requests ads over the network, this stub fetches nothing and
     * answers on a posted task with one banner.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = AdStandIn.loadError(placementId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config)));
                }
            }
        });
    }
}
