/*
 * Loads banner ads through the mediation SDK's MMAdBanner and shows them in a bottom-anchored
 * container that each load adds to an AdViewHolder. loadBanner posts showNewBanner after
 * loadDelayMillis, and showNewBanner builds the config and container, starts the load and records
 * the banner and container under the AdInfo id. On a successful load the first returned ad goes to
 * showAd, whose show callback passes the ad to cacheAd, and cacheAd destroys every tracked banner
 * first. The three SparseArrays keyed by AdInfo id are the shared state, and removeBanner and
 * removeAllBanners tear it down.
 */
package ad.template.listener;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.core.common.util.tools.MainHandler;
import app.core.common.base.util.Logger2;
import ad.sdk.base.core.util.AdDisplayer;
import ad.sdk.base.core.util.HttpCall;
import ad.sdk.base.core.view.BannerSize;
import ad.sdk.base.core.view.ViewRemover;
import ad.sdk.base.runtime.app.ActivityProvider;
import ad.sdk.model.bean.AdInfo;
import ad.sdk.model.bean.AdViewHolder;
import ad.text.codec.impl.decode.StringDecoder;
import ad.text.codec.impl.decode.TextDecoder;

public class BannerManager {

    /**
     * SDK banner objects keyed by AdInfo id, destroyed by removeBanner and removeAllBanners.
     */
    public SparseArray<MMAdBanner> banners= new SparseArray<>();
    /**
     * Containers keyed by the same id as banners, so each banner's view can be detached with it.
     */
    public SparseArray<FrameLayout> layouts= new SparseArray<>();
    /**
     * Ads recorded by cacheAd; the whole map is cleared after each show.
     */
    public SparseArray<AdInfo> loadedAds= new SparseArray<>();

    /**
     * Width value handed to BannerSize.getBannerWidth, capped by init.
     */
    public int client;

    public static SparseArray getLoadedAds(BannerManager manager) {
        return manager.loadedAds;
    }

    public static void showAdOf(BannerManager manager, AdInfo info, MMBannerAd bannerAd) {
        manager.showAd(info, bannerAd);
    }

    /**
     * Keeps client no larger than the timer value, e.g. client 800 and timer 720 gives 720; always
     * returns true.
     */
    public  boolean init(String... keys){

        HttpCall bean = AdDisplayer.getInstance(ActivityProvider.getActivity().getApplication());
        client =bean.getClient();

         int timer = bean.getTimer();
        if(client >timer)client =timer;
        return true;
    }
    /** Load: a banner is loaded by the ad network when it is shown, so its request answers as loaded at once. */
    public void init(AdInfo info) {
        info.markLoaded();
        info.onReady();
    }

    /**
     * Delay in milliseconds before showNewBanner runs; zero posts it without waiting.
     */
    public int loadDelayMillis=0;
    /**
     * The banner is built in a Runnable posted to MainHandler, not in this call.
     */
    public   void loadBanner(final AdInfo info, final AdViewHolder holder){

        Logger2.log(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 89));
        MainHandler.addToLong(new Runnable() {
            @Override
            public void run() {
                showNewBanner(info,holder);
            }
        },loadDelayMillis);

    }



    public   void showNewBanner(final AdInfo info, AdViewHolder holder){

        final Activity activity = holder.getActivity();


        // Without an activity no container can be created, so the error is reported and nothing is
        // tracked.
        if(activity==null){
            Logger2.logError(StringDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 175));
            info.reportError(TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 122), "", "");
            return;
        }

        Logger2.log(TextDecoder.decode(new byte[]{}, 199), TextDecoder.decode(new byte[]{}, 251));


        MMAdConfig bannerAdConfig = new MMAdConfig();

        FrameLayout container = new FrameLayout(activity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(layoutParams);


        // The container is attached before the load starts so the SDK has a view to render into.
        holder.addView(container,StringDecoder.decode(new byte[]{}, 5));


        bannerAdConfig.supportDeeplink = true;

        // Requests a 640 by 100 image.
        bannerAdConfig.imageWidth = 640;
        bannerAdConfig.imageHeight = 100;

        // banner height keeps a 360:54 ratio to its width
        bannerAdConfig.viewWidth = BannerSize.getBannerWidth(activity,this.client);
        // Integer arithmetic, e.g. width 720 gives 720*54/360 = 108, and any remainder is
        // truncated.
        bannerAdConfig.viewHeight = bannerAdConfig.viewWidth*54/360;



        bannerAdConfig.setBannerContainer(container);// 用于展现banner广告的容器

        bannerAdConfig.setBannerActivity(activity);

        MMAdBanner bannerAd = new MMAdBanner(activity, info.getPlacementId());
        // onCreate is called before load.
        bannerAd.onCreate();


        bannerAd.load(bannerAdConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String message = StringDecoder.decode(new byte[]{}, 110) + error.errorCode
                        + TextDecoder.decode(new byte[]{}, 59) + error.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 57) + error.errorMessage;
                Logger2.logError(StringDecoder.decode(new byte[]{}, 15), message);
                // The code field carries only errorCode as text, and detail combines the external
                // code with the message.
                String code = "" + error.errorCode;
                String detail = StringDecoder.decode(new byte[]{}, 216) + error.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 120) + error.errorMessage;
                info.reportError(StringDecoder.decode(new byte[]{}, 18), "", code, detail);

            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {

                info.markLoaded();

                // markLoaded runs first, then the state is checked; if it is not STATE_LOADED the
                // ad is reported as an error and not shown.
                boolean can = info.getState() == AdInfo.STATE_LOADED;

                if(!can){

                    info.reportError(TextDecoder.decode(new byte[]{}, 226), TextDecoder.decode(new byte[]{}, 213), "", "");

                    return;
                }

                if (ads != null && ads.size() > 0) {

                    Logger2.log(TextDecoder.decode(new byte[]{}, 162), TextDecoder.decode(new byte[]{}, 89));
                    // Only the first ad in the list is shown; any others are ignored.
                    BannerManager.showAdOf(BannerManager.this, info, ads.get(0));

                } else {

                    Logger2.logError(TextDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 154));
                    info.reportError(TextDecoder.decode(new byte[]{}, 190), TextDecoder.decode(new byte[]{}, 4), "", "");
                }
            }
        });

        // Stored under the ad id so removeBanner can later destroy this banner and detach its
        // container.
        banners.put(info.getId(),bannerAd);
        layouts.put(info.getId(),container);

    }

    public   void removeAllBanners() {
        // iterate backwards so that removing an entry does not skip the next one
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);

            // Each stored banner is expected to be non-null here, unlike in removeBanner.
            banners.valueAt(i).onDestroy();
            banners.remove(key);

           // A container is removed only if one was stored for the same key.
           FrameLayout container = layouts.get(key);
           if(null!=container){
               ViewRemover.removeLayout(container);
               layouts.remove(key);
           }
        }
    }
    public  void removeBanner(AdInfo info) {
        // Any exception during teardown is caught and dropped, so this method never throws.
        try {
            int key = info.getId();
            MMAdBanner bannerAd = banners.get(key);
            if (bannerAd != null) {
                bannerAd.onDestroy();
            }
            banners.remove(key);
            FrameLayout container = layouts.get(key);
            if(null!=container){
                ViewRemover.removeLayout(container);
                layouts.remove(key);
            }
            // Also forgets the ad in loadedAds, clearing all three maps for this id.
            loadedAds.remove(key);
        }catch (Exception err){}
    }



    /**
     * Destroys every tracked banner and container before recording info in loadedAds and calling
     * release.
     */
    public  void cacheAd(AdInfo info){

        // 此处一定要删除之前已经存在的广告
        removeAllBanners();

        if(info!=null){

            if (banners.get(info.getId()) != null) {
                banners.remove(info.getId());
            }
            loadedAds.put(info.getId(), info);
            info.release();
        }

    }


    /**
     * Only closes the ad info; the tracked banner and container stay in place.
     */
    public  void dismissBanner(AdInfo info) {
        info.close();
    }

    public final void showAd(final AdInfo info, final MMBannerAd bannerAd) {

        bannerAd.show(new MMBannerAd.AdBannerActionListener(){
            @Override
            public void onAdDismissed() {
                Logger2.log(TextDecoder.decode(new byte[]{}, 23), TextDecoder.decode(new byte[]{}, 144));
                info.release();
            }

            @Override
            public void onAdShow() {
                info.onShow();


                // cacheAd writes the same key back into loadedAds while the loop runs, so the size
                // stays the same during iteration.
                for (int i = 0; i < loadedAds.size(); i++) {
                    int key = loadedAds.keyAt(i);
                    AdInfo myInfo = loadedAds.get(key);
                    if(myInfo.getId()==info.getId()){
                        String message = TextDecoder.decode(new byte[]{}, 226) + key;
                        Logger2.log(StringDecoder.decode(new byte[]{}, 176), message);
                        cacheAd(myInfo);
                    }
                }
                // The map is cleared after the scan, so nothing cached here outlives this show.
                loadedAds.clear();
                // notifyShown runs last, after the caching step.
                info.notifyShown();
            }

            @Override
            public void onAdRenderFail(int i, String s1) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 246), TextDecoder.decode(new byte[]{}, 158));
                // The SDK's int code becomes the code field and its message the detail before the
                // ad is released.
                info.reportError(TextDecoder.decode(new byte[]{}, 101), "", ""+i, s1);
                info.release();

            }

            @Override
            public void onAdClicked() {
                Logger2.log(TextDecoder.decode(new byte[]{}, 133), TextDecoder.decode(new byte[]{}, 246));
                // Clicks are forwarded to the ad info with no other bookkeeping.
                info.onClicked();

            }
        });

    }


}
