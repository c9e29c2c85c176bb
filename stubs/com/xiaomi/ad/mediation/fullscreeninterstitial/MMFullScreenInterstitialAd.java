// Stand-in for the ad network mediation SDK (outside code): a loaded full-screen interstitial, shown as a
// plain view over the activity; its video ends by itself after a while; close ends the ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;
    private boolean destroyed;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMFullScreenInterstitialAd self = this;
        if (destroyed || activity == null || activity.isFinishing()) {
            listener.onAdRenderFail(this, -1, destroyed ? "ad destroyed" : "no activity");
            return;
        }
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoComplete(self);
            }
        };
        view = AdStandIn.adView(activity, "Interstitial", Color.rgb(0x66, 0x33, 0x99), "Close",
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
                        listener.onAdClosed(self);
                    }
                });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
        // No video plays in this stub, so completion comes from a timer, where the real SDK
        // reports it from actual playback.
        AdStandIn.postDelayed(complete, AdStandIn.VIDEO_MILLIS);
    }

    public void onDestroy() {
        destroyed = true;
        AdStandIn.remove(view);
    }
}
