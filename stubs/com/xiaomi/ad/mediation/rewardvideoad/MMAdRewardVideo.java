// Stand-in for the ad network mediation SDK (outside code): reward video loader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    private final String placementId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Unlike the real SDK, this stub fetches nothing over the network; the reward is just the
     * config's rewardName and rewardCount.
     */
    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = AdStandIn.loadError(placementId);
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(new MMAdReward(config.rewardName, config.rewardCount)));
                }
            }
        });
    }
}
