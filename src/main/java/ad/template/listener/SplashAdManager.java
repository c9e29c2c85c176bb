/*
 * Loads and shows a splash ad through the mediation SDK for one AdInfo at a time. Its click, show,
 * close and error callbacks go to that AdInfo, or, when none is set, are only logged as events
 * against the placement. load and showSplash record the AdInfo in scaleType and hand off to
 * startSplash, which builds the SDK request and a fresh FrameLayout container kept in addToLong.
 * That container is attached either through a SplashHolder or into a container found by name.
 * Every ending path (no activity, dismissal, skip, error) runs destroy, which tears down the
 * AdInfo's container, starts SplashWatcher on the splash container and drops it.
 */
package ad.template.listener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.common.util.text.cipher.StringCipher;
import ad.common.util.text.cipher.TextCipher;
import ad.sdk.core.common.app.AppContext;
import ad.sdk.core.common.view.LayoutLoader;
import ad.sdk.core.util.log.LogUtil;
import ad.sdk.core.util.watch.SplashWatcher;
import ad.sdk.model.bean.AdInfo;
import ad.sdk.splash.core.ContainerManager;
import ad.sdk.splash.core.SplashHolder;
import ad.sdk.splash.core.ViewLocator;

public class SplashAdManager {

    /**
     * Backing field of the lazily built shared instance.
     */
    public static SplashAdManager retryCount;
    /**
     * Prefix of every log message written here.
     */
    public String timer = StringCipher.decode(new byte[]{}, 147);

    /**
     * Container the splash is shown in; each startSplash rebuilds it and destroy sets it to null.
     */
    public FrameLayout addToLong;
    /**
     * The AdInfo being served; destroy doesn't clear it, so it stays until the next load or
     * showSplash replaces it.
     */
    public AdInfo scaleType;
    /**
     * Placement id of the latest startSplash, used for the events reported when there is no
     * AdInfo.
     */
    public String loadedAds;

    /**
     * Creates the instance on first call with no locking; callers share one set of fields, so only
     * one splash is tracked at a time.
     */
    public static SplashAdManager getInstance() {
        if (retryCount == null) {
            retryCount = new SplashAdManager();
        }
        return retryCount;
    }

    /**
     * These static accessors let the SDK listener inside startSplash read this instance's fields.
     */
    public static AdInfo getScaleType(SplashAdManager request) {
        return request.scaleType;
    }

    public static String getTimer(SplashAdManager request) {
        return request.timer;
    }

    public static void callDestroy(SplashAdManager request) {
        request.destroy();
    }

    public static String getLoadedAds(SplashAdManager request) {
        return request.loadedAds;
    }

    /**
     * Loads without a holder, so startSplash falls back to the current activity and the container
     * it finds by name.
     */
    public void load(AdInfo loadInfo) {
        this.scaleType = loadInfo;
        startSplash(loadInfo.getPlacementId(), null);
    }

    public final void destroy() {

        // With an AdInfo, the close reaches it through release after its container is torn down;
        // without one, the close is only logged.
        if (scaleType != null) {
            ContainerManager.getInstance().onDestroy(scaleType.getContainer());
            scaleType.release();
        } else {
            // no callback object: report the close event directly
            AdInfo.report(StringCipher.decode(new byte[]{}, 129), AdInfo.Event.CLOSE, loadedAds);
        }
        // Receives addToLong as it stands, which is null when no container was built since the
        // last destroy (for example, on the no-activity path).
        SplashWatcher.start(addToLong);
        addToLong = null;
    }

    /**
     * tag is the placement id: it is stored in loadedAds and used to build the SDK splash.
     */
    public final void startSplash(String tag, SplashHolder holder) {
        Activity activity;
        // The holder's activity takes precedence; the app's current activity is used only when
        // there is no holder.
        if (holder != null) {
            activity = holder.getActivity();
        } else {
            activity = AppContext.getInstance().getCurrentActivity();
        }
        loadedAds = tag;
        // With no activity, the AdInfo gets a load failure (or the placement an ERROR event), and
        // destroy ends the attempt before any SDK object is built.
        if (activity == null) {
            AdInfo adInfo = scaleType;
            if (adInfo != null) {
                adInfo.onLoadFailed(StringCipher.decode(new byte[]{}, 64),
                        StringCipher.decode(new byte[]{}, 177), "", "");
            } else {
                AdInfo.report(StringCipher.decode(new byte[]{}, 118), AdInfo.Event.ERROR, loadedAds);
            }
            destroy();
            return;
        }
        String startMessage = timer + TextCipher.decode(new byte[]{}, 31) + loadedAds;
        LogUtil.info(StringCipher.decode(new byte[]{}, 28), startMessage);
        MMAdSplash splashAD = new MMAdSplash(activity, loadedAds);

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        // The SDK gets 6000 milliseconds to deliver the splash.
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);
        // A fresh container for each attempt, stored before attaching so destroy can find it even
        // if attaching fails below.
        FrameLayout layout = addToLong = new FrameLayout(activity);
        try {
            // Any exception while attaching is printed and loading goes on; if it comes before
            // setSplashContainer, the request carries no container.
            if (holder != null) {
                holder.attachContainer(layout, StringCipher.decode(new byte[]{}, 111));
            } else {
                // no holder: inflate the splash layout and attach the container to the host view group
                View view = LayoutLoader.getInstance()
                        .inflate(AppContext.getInstance().getSplashLayout(), false);
                if (view != null) {
                    addToLong.addView(view, new FrameLayout.LayoutParams(-1, -1));
                }
                // Without a holder, the container goes into the view group found by name and fills
                // it in both directions.
                ViewLocator.getInstance()
                        .findContainer(TextCipher.decode(new byte[]{}, 45))
                        .addView(addToLong, new ViewGroup.LayoutParams(-1, -1));
            }
            adConfig.setSplashContainer(addToLong);
            adConfig.sloganColor = -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String loadMessage = timer + TextCipher.decode(new byte[]{}, 194);
        LogUtil.debug(StringCipher.decode(new byte[]{}, 2), loadMessage);
        // Every callback below reads the AdInfo afresh through the accessor, so a showSplash
        // started in the meantime sends later events to the newer AdInfo.
        splashAD.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                String message = SplashAdManager.getTimer(SplashAdManager.this) + StringCipher.decode(new byte[]{}, 207);
                LogUtil.debug(StringCipher.decode(new byte[]{}, 50), message);
                if (SplashAdManager.getScaleType(SplashAdManager.this) != null) {
                    SplashAdManager.getScaleType(SplashAdManager.this).onClick();
                } else {
                    AdInfo.report(TextCipher.decode(new byte[]{}, 77), AdInfo.Event.CLICK,
                            SplashAdManager.getLoadedAds(SplashAdManager.this));
                }
            }

            @Override
            public void onAdDismissed() {
                String message = SplashAdManager.getTimer(SplashAdManager.this) + TextCipher.decode(new byte[]{}, 107);
                LogUtil.debug(TextCipher.decode(new byte[]{}, 88), message);
                if (SplashAdManager.getScaleType(SplashAdManager.this) != null) {
                    SplashAdManager.getScaleType(SplashAdManager.this).onClose();
                }
                // Dismissal and skip end the same way: the AdInfo is told it closed, then destroy
                // releases it as well.
                SplashAdManager.callDestroy(SplashAdManager.this);
            }

            @Override
            public void onAdShow() {
                String message = SplashAdManager.getTimer(SplashAdManager.this) + StringCipher.decode(new byte[]{}, 214);
                LogUtil.debug(StringCipher.decode(new byte[]{}, 184), message);
                // One SDK show callback reports both show and exposure.
                if (SplashAdManager.getScaleType(SplashAdManager.this) != null) {
                    SplashAdManager.getScaleType(SplashAdManager.this).onAdShow();
                    SplashAdManager.getScaleType(SplashAdManager.this).onExposure();
                } else {
                    AdInfo.report(TextCipher.decode(new byte[]{}, 96), AdInfo.Event.SHOW,
                            SplashAdManager.getLoadedAds(SplashAdManager.this));
                    AdInfo.report(TextCipher.decode(new byte[]{}, 24), AdInfo.Event.EXPOSE,
                            SplashAdManager.getLoadedAds(SplashAdManager.this));
                }
            }

            @Override
            public void onAdSkip() {
                String message = SplashAdManager.getTimer(SplashAdManager.this) + StringCipher.decode(new byte[]{}, 82);
                LogUtil.debug(StringCipher.decode(new byte[]{}, 246), message);
                if (SplashAdManager.getScaleType(SplashAdManager.this) != null) {
                    SplashAdManager.getScaleType(SplashAdManager.this).onClose();
                }
                SplashAdManager.callDestroy(SplashAdManager.this);
            }

            @Override
            public void onError(MMAdError mmAdError) {
                String message = SplashAdManager.getTimer(SplashAdManager.this)
                        + StringCipher.decode(new byte[]{}, 48)
                        + mmAdError.errorCode
                        + TextCipher.decode(new byte[]{}, 200) + mmAdError.externalErrorCode
                        + TextCipher.decode(new byte[]{}, 251) + mmAdError.errorMessage;
                LogUtil.debug(StringCipher.decode(new byte[]{}, 29), message);
                // Errors are reported as load failures, with the SDK code as the code and its
                // external code and message in the detail; destroy follows in both branches.
                if (SplashAdManager.getScaleType(SplashAdManager.this) != null) {
                    AdInfo adInfo = SplashAdManager.getScaleType(SplashAdManager.this);
                    String code = String.valueOf(mmAdError.errorCode);
                    String detail = StringCipher.decode(new byte[]{}, 47)
                            + mmAdError.externalErrorCode
                            + TextCipher.decode(new byte[]{}, 80) + mmAdError.errorMessage;
                    adInfo.onLoadFailed(TextCipher.decode(new byte[]{}, 175), "", code, detail);
                } else {
                    AdInfo.report(StringCipher.decode(new byte[]{}, 51), AdInfo.Event.ERROR,
                            SplashAdManager.getLoadedAds(SplashAdManager.this));
                }
                SplashAdManager.callDestroy(SplashAdManager.this);
            }
        });
    }


    /**
     * Works like load, except that the holder supplies the activity and attaches the container.
     */
    public void showSplash(AdInfo loadInfo, SplashHolder holder) {
        this.scaleType = loadInfo;

        startSplash(loadInfo.getPlacementId(), holder);
    }

    public void addContainer(AdInfo loadInfo) {

    }
}
