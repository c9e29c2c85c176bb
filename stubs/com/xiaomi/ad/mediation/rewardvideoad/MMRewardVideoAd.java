// Stand-in for the ad network mediation SDK (outside code): a loaded reward video, shown as a plain view over
// the activity. Played to the end (it ends by itself after a while) it gives the reward; close ends the ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;
    private View view;
    private boolean destroyed;

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);
    }

    MMRewardVideoAd(MMAdReward reward) {
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd self = this;
        if (destroyed || activity == null || activity.isFinishing()) {
            listener.onAdError(this, new MMAdError(MMAdError.SHOW_NO_ACTIVITY, destroyed ? "ad destroyed" : "no activity"));
            return;
        }
        final boolean[] ended = new boolean[1];
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                ended[0] = true;
                listener.onAdVideoComplete(self);
                listener.onAdReward(self, reward);
            }
        };
        view = AdStandIn.adView(activity, "Reward video", Color.rgb(0x33, 0x99, 0x33), "Close",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(self);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdStandIn.cancel(complete);
                        AdStandIn.remove(view);
                        if (!ended[0]) {
                            listener.onAdVideoSkipped(self);
                        }
                        listener.onAdClosed(self);
                    }
                });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
        // No video plays in this stub, so completion and the reward come from a timer, where the
        // real SDK reports them from actual playback.
        AdStandIn.postDelayed(complete, AdStandIn.VIDEO_MILLIS);
    }

    public void destroy() {
        destroyed = true;
        AdStandIn.remove(view);
    }
}
