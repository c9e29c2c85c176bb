// Stand-in for the ad network mediation SDK (outside code): template ad loader.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    private final Context context;
    private final String placementId;

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    public MMAdTemplate(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    /**
     * Unlike the real SDK, which requests ads over the network, this stub fetches nothing and,
     * without a load error, returns max(1, adCount) ads.
     */
    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = AdStandIn.loadError(placementId);
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                    return;
                }
                List<MMTemplateAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMTemplateAd(context, config.getTemplateContainer()));
                }
                listener.onTemplateAdLoaded(ads);
            }
        });
    }
}
