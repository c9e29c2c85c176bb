/*
 * Loads and shows full-screen interstitial ads through the mediation library, one ad per task id.
 * loadAd builds a config for the screen orientation and, on success, stores the ad in ads and
 * tells the task it is loaded and ready. showAd later takes the stored ad, attaches callbacks that
 * forward clicks, shows, closes and render errors to the task, and shows it half a second later.
 * Closing, a render failure, closeAd and releaseAd each remove the entry and destroy the ad.
 */
package ad.template.listener;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.common.runtime.app.ActivityTracker;
import ad.core.common.runtime.config.ScreenConfig;
import app.core.common.base.util.Logger2;
import ad.core.common.util.tools.MainHandler;
import ad.core.model.task.AdShowContext;
import ad.core.model.task.AdTaskManager;
import ad.template.listener.PageTask;
import ad.support.text.crypt.strings.StringCipher;
import ad.support.text.crypt.strings.StringDecoder;

public class InterstitialAdManager {

	// Set once the current ad has been shown
	public boolean shown;

	/**
	 * Loaded ads keyed by task id; a later successful load for the same id replaces the entry.
	 */
	public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

	/**
	 * Fails at once, before any request is made, when there is no top activity, since the config
	 * is given that activity.
	 */
	public void loadAd(final PageTask adInfo) {
		String channel = StringDecoder.decode(new byte[]{}, 55) + adInfo.getId();
		Logger2.debug(StringCipher.decode(new byte[]{}, 147), channel);
		Activity activity = ActivityTracker.getInstance().getTopActivity();
		if (activity == null) {
			Logger2.error(StringCipher.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 214));
			adInfo.onLoadFailed(StringCipher.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 36), "", "");
			return;
		}

		MMAdConfig config = new MMAdConfig();

		// Deeplinks are allowed, and the top activity found above is set on the config.
		config.supportDeeplink = true;
		config.setInsertActivity(activity);
		// Orientation 0 means landscape
		if (ScreenConfig.getInstance().getOrientation() == 0) {
			// Landscape sets image and view to 1920 wide by 1080 high; any other orientation value
			// swaps these to 1080 by 1920.
			config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
			config.imageHeight = 1080;
			config.imageWidth = 1920;
			config.viewWidth = 1920;
			config.viewHeight = 1080;
		} else {
			config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
			config.imageHeight = 1920;
			config.imageWidth = 1080;
			config.viewWidth = 1080;
			config.viewHeight = 1920;
		}
		// A new loader is made for each call, from the application and the task's placement id,
		// and onCreate runs before load.
		MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(ActivityTracker.getInstance().getApplication(), adInfo.getPlacementId());
		fullScreenInterstitial.onCreate();
		fullScreenInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				String channel = StringDecoder.decode(new byte[]{}, 87) + adInfo.getId();
				Logger2.debug(StringCipher.decode(new byte[]{}, 63), channel);
				// The ad is stored before onLoaded and onReady so that a show started from either
				// callback finds it under the task id.
				ads.put(adInfo.getId(), mmFullScreenInterstitialAd);
				adInfo.onLoaded();
				adInfo.onReady();
			}

			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				String channel = StringCipher.decode(new byte[]{}, 16) + mmAdError.errorCode
						+ StringDecoder.decode(new byte[]{}, 15) + mmAdError.toString()
						+ StringDecoder.decode(new byte[]{}, 238) + mmAdError.errorMessage;
				Logger2.debug(StringCipher.decode(new byte[]{}, 16), channel);

				// The failure carries the library's error code as a string and a message joined
				// from its external code and its text.
				String errorCode = "" + mmAdError.errorCode;
				String errorMessage = StringCipher.decode(new byte[]{}, 32) + mmAdError.externalErrorCode
						+ StringDecoder.decode(new byte[]{}, 67) + mmAdError.errorMessage;

				adInfo.onLoadFailed(StringCipher.decode(new byte[]{}, 60), "", errorCode, errorMessage);
			}
		});
	}


	/**
	 * Shows the stored ad for the task. A null activity in the show context, or no stored ad for
	 * the id, each ends in onShowFailed with no show.
	 */
	public void showAd(final PageTask adInfo, final AdShowContext preAd) {
		String channel = StringCipher.decode(new byte[]{}, 204) + adInfo.getId();
		Logger2.debug(StringDecoder.decode(new byte[]{}, 85), channel);
		final MMFullScreenInterstitialAd ad = ads.get(adInfo.getId());
		if (preAd.getActivity() == null) {
			Logger2.debug(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 72));
			adInfo.onShowFailed(StringDecoder.decode(new byte[]{}, 58), StringCipher.decode(new byte[]{}, 117), "", "");
		} else if (ad != null && preAd.getActivity() != null) {
			// One flag serves the whole manager and is reset at each show, so completion is
			// reported only if this show reached onAdShown.
			shown = false;
			ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
				@Override
				public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					Logger2.debug(StringCipher.decode(new byte[]{}, 208), StringCipher.decode(new byte[]{}, 167));
					adInfo.onClicked();
				}

				@Override
				public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					Logger2.debug(StringCipher.decode(new byte[]{}, 103), StringCipher.decode(new byte[]{}, 105));
				}

				@Override
				public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					Logger2.debug(StringCipher.decode(new byte[]{}, 62), StringCipher.decode(new byte[]{}, 202));
				}

				@Override
				public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					String channel = StringDecoder.decode(new byte[]{}, 248) + adInfo.getId();
					Logger2.debug(StringCipher.decode(new byte[]{}, 64), channel);

					shown = true;
					adInfo.onShown();
				}

				@Override
				public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					Logger2.debug(StringDecoder.decode(new byte[]{}, 115), StringCipher.decode(new byte[]{}, 86));
					// A close before any onAdShown produces onClosed only, with no onCompleted.
					if (shown) {
						adInfo.onCompleted();
					}
					adInfo.onClosed();
					// The entry is removed and the ad destroyed, so a later show for this id fails
					// as having no ad.
					ads.remove(adInfo.getId());
					mmFullScreenInterstitialAd.onDestroy();
				}

				@Override
				public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
					String message = StringDecoder.decode(new byte[]{}, 26) + i + StringCipher.decode(new byte[]{}, 19) + s;
					Logger2.debug(StringDecoder.decode(new byte[]{}, 17), message);
					// Reports the library's render code as the failure code and its text as the
					// message, then frees the ad the same way a close does.
					adInfo.onShowFailed(StringDecoder.decode(new byte[]{}, 55), "", "" + i, s);
					ads.remove(adInfo.getId());
					mmFullScreenInterstitialAd.onDestroy();
				}
			});
			//广告的展示延迟，单位ms
			long delay = 500L;
			// The show runs on the main handler after the 500 ms delay, reading the activity from
			// the show context again at that time.
			MainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ad.showAd(preAd.getActivity());
				}
			}, delay);
		} else {
			Logger2.debug(StringCipher.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 227));
			adInfo.onShowFailed(StringCipher.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 244), "", "");
		}
	}

	/**
	 * Tells the task it closed even when no ad is stored, destroys any stored ad, then removes
	 * both the map entry and, by its key, the task from the task manager.
	 */
	public void closeAd(PageTask adinfo) {
		if (adinfo == null) {
			return;
		}

		adinfo.onClosed();
		MMFullScreenInterstitialAd ad = ads.get(adinfo.getId());
		if (ad != null) {
			ad.onDestroy();
		}
		ads.remove(adinfo.getId());
		AdTaskManager.getInstance()
				.remove(adinfo.getKey());
	}

	/**
	 * Removes and destroys the ad for the task's id. A null task, or an id with no ad, throws
	 * inside the try; the exception is caught and dropped, so the call then has no effect.
	 */
	public void releaseAd(PageTask adinfo) {
		try {
			int adId = adinfo.getId();
			MMFullScreenInterstitialAd ad = ads.get(adId);
			ads.remove(adId);
			ad.onDestroy();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true for any arguments, including none.
	 */
	public boolean isSupported(String... args) {
		return true;
	}
}
