/*
 * Routes ad requests by their type name to one of six per-format managers, holding them back until
 * the SDK initializer reports it is ready. load, handle and retry each turn the type name into an
 * index with the same two-step match: a hash switch, then an equals check against a decoded name.
 * The index then selects the load, show or close-side method of the matching manager. Requests
 * made before initialization wait in pendingHolders, and one ad to display waits in
 * pendingDisplay. initSdk starts the initializer once and, when it calls back, shows the waiting
 * ad and replays or fails the waiting requests.
 */
package ad.template.listener;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.common.base.util.Logger2;
import ad.sdk.model.bean.AdInfo;
import ad.sdk.model.bean.AdViewHolder;
import ad.text.codec.impl.strings.TextCipher;
import ad.text.codec.impl.strings.TextDecoder;

public class AdDispatcher {

    /**
     * Created on the first getInstance call; being public, it can also be read or set directly.
     */
    public static AdDispatcher instance;

    /**
     * Requests waiting for the initializer, keyed by the task id as a string. A second request
     * with the same id replaces the first, so only one waits per id. The map is emptied after the
     * initializer calls back.
     */
    public Map<String, AdInfo> pendingHolders = new HashMap<>();

    /**
     * The single ad to display once initialization finishes; each queue or track call made before
     * then overwrites it, so only the latest one is shown.
     */
    public AdInfo pendingDisplay;

    /**
     * Set when initSdk starts the initializer and cleared only if the callback finds it still not
     * initialized; while it is set, further initSdk calls do nothing.
     */
    public boolean initStarted;

    /**
     * One manager per ad format, all built by the instance initializer below when the dispatcher
     * is constructed.
     */
    public BannerManager bannerAds;
    public AdManager templateAds;
    public NativeAdManager nativeAds;
    public SplashAdManager splashAds;
    public RewardVideoAdManager rewardVideoAds;
    public InterstitialAdManager interstitialAds;

    {
        // Each manager is created and given its setup call before the constructor finishes. The
        // splash manager is the shared SplashAdManager instance rather than a new object.
        bannerAds = new BannerManager();
        bannerAds.init();

        templateAds = new AdManager();
        templateAds.onBackPressed();

        nativeAds = new NativeAdManager();
        nativeAds.init();

        splashAds = SplashAdManager.getInstance();

        rewardVideoAds = new RewardVideoAdManager();
        rewardVideoAds.isSupported();

        interstitialAds = new InterstitialAdManager();
        interstitialAds.isSupported();
    }

    /**
     * Builds the dispatcher on the first call and returns that same object on every later call.
     */
    public static AdDispatcher getInstance() {
        if (instance == null) {
            instance = new AdDispatcher();
        }
        return instance;
    }

    /**
     * Dispatches a load request by the ad's type name, or parks it in pendingHolders while the
     * initializer is not ready. Once ready, indices 0, 1, 2 and 6 go to the native manager, 3 to
     * banners, 4 and 9 to interstitials, 5 to splash, 7 to reward video and 8 to the template
     * manager.
     */
    public void load(AdInfo params) {
        String appName = params.getAppName();

        // A parked request is neither logged nor dispatched now; the initSdk callback later feeds
        // each one back through this method.
        if (!MimoSdkInitializer.getInstance().isInitialized()) {
            // 缓存广告服请求
            pendingHolders.put(params.getRetryCount() + "", params);
            return;
        }

        // Logs the type, the task id and how many requests are still parked.
        String msg = TextDecoder.decode(new byte[]{}, 3) + appName + TextCipher.decode(new byte[]{}, 31)
                + params.getRetryCount() + TextCipher.decode(new byte[]{}, 183) + pendingHolders.size();
        Logger2.report(TextCipher.decode(new byte[]{}, 120), msg);

        // 名称为加密字符串，先按 hashCode 再比较内容来分发
        int index;
        // Equal hashes do not prove equal strings, so a hash hit whose full name differs still
        // ends at -1, the same as an unknown type.
        switch (appName.hashCode()) {
            case -2143881299:
                index = appName.equals(TextCipher.decode(new byte[]{}, 87)) ? 0 : -1;
                break;
            case -1733298371:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 35)) ? 1 : -1;
                break;
            case -1643404568:
                index = appName.equals(TextCipher.decode(new byte[]{}, 147)) ? 2 : -1;
                break;
            case -1396342996:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 136)) ? 3 : -1;
                break;
            case -985760068:
                index = appName.equals(TextCipher.decode(new byte[]{}, 240)) ? 4 : -1;
                break;
            case -895866265:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 140)) ? 5 : -1;
                break;
            case 108417:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 28)) ? 6 : -1;
                break;
            case 112202875:
                index = appName.equals(TextCipher.decode(new byte[]{}, 120)) ? 7 : -1;
                break;
            case 115328330:
                index = appName.equals(TextCipher.decode(new byte[]{}, 60)) ? 8 : -1;
                break;
            case 433879839:
                index = appName.equals(TextCipher.decode(new byte[]{}, 231)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }

        // Several indices share one manager; the two interstitial cases, 4 and 9, behave the same,
        // each logging the type, id and package before loading.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeAds.track(params);
                break;
            case 3:
                bannerAds.init(params);
                break;
            case 4: {
                String logMsg = TextCipher.decode(new byte[]{}, 78) + appName + TextDecoder.decode(new byte[]{}, 170)
                        + params.getRetryCount() + TextDecoder.decode(new byte[]{}, 24) + params.getPackageName();
                Logger2.report(TextDecoder.decode(new byte[]{}, 182), logMsg);
                interstitialAds.loadAd(params);
                break;
            }
            case 5:
                splashAds.addContainer(params);
                break;
            case 7: {
                String logMsg = TextCipher.decode(new byte[]{}, 175) + appName + TextCipher.decode(new byte[]{}, 134)
                        + params.getRetryCount() + TextCipher.decode(new byte[]{}, 220) + params.getPackageName();
                Logger2.report(TextDecoder.decode(new byte[]{}, 31), logMsg);
                rewardVideoAds.loadAd(params);
                break;
            }
            case 8:
                templateAds.loadAd(params);
                break;
            case 9: {
                String logMsg = TextDecoder.decode(new byte[]{}, 214) + appName + TextDecoder.decode(new byte[]{}, 205)
                        + params.getRetryCount() + TextDecoder.decode(new byte[]{}, 15) + params.getPackageName();
                Logger2.report(TextCipher.decode(new byte[]{}, 166), logMsg);
                interstitialAds.loadAd(params);
                break;
            }
            default:
                // no handler serves this ad type: the request fails
                params.onLoadFailed("", "", "", "");
                break;
        }

    }

    /**
     * Does nothing with the activity it is given.
     */
    public void onActivity(Activity activity) {

    }

    /**
     * Starts the initializer with the given app id at most once at a time, returning at once if
     * already initialized or if a start is in progress. The channel given on the starting call is
     * the one used for pendingDisplay in the callback. For example, queue(a, x) then queue(b, y)
     * before the callback shows b with channel x, because the second call returns early.
     */
    public void initSdk(final String appId, String appChannel) {
        if (!MimoSdkInitializer.getInstance().isInitialized() && !initStarted) {
            initStarted = true;
            MimoSdkInitializer.getInstance().init(appId, new MimoSdkInitializer.InitListener() {
                @Override
                public void onSuccess() {
                    // Logs how many requests are parked.
                    String msg = TextCipher.decode(new byte[]{}, 239) + pendingHolders.size();
                    Logger2.report(TextDecoder.decode(new byte[]{}, 136), msg);
                    // Shows the single waiting ad through display, with the channel from the call
                    // that started the initializer.
                    if (pendingDisplay != null) {
                        report(AdDispatcher.this, pendingDisplay, appChannel);
                    }
                    if (!MimoSdkInitializer.getInstance().isInitialized()) {
                        // init failed: the waiting requests fail, and the next init may try again
                        initStarted = false;
                        for (AdInfo adInfo : pendingHolders.values()) {
                            adInfo.onLoadFailed("", "", "", "");
                        }
                        pendingHolders.clear();
                        return;
                    }

                    // 初始化完成后重新分发挂起的请求
                    if (pendingHolders != null && pendingHolders.size() > 0) {
                        // The initializer now reports ready, so load dispatches each request
                        // instead of parking it again, which leaves the map unchanged during this
                        // loop. The map is cleared only after all requests are replayed.
                        for (AdInfo adInfo : pendingHolders.values()) {
                            load(adInfo);
                        }
                        pendingHolders.clear();
                    }
                }
            });
        }
    }

    /**
     * Static forwarder to display on the given dispatcher.
     */
    public static void report(AdDispatcher adReportService, AdInfo adInfo, String appChannel) {
        adReportService.display(adInfo, appChannel);
    }

    /**
     * Static read of the given dispatcher's waiting ad, which may be null.
     */
    public static AdInfo getPendingDisplay(AdDispatcher adReportService) {
        return adReportService.pendingDisplay;
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the parked requests.
     */
    public static Map getPendingHolders(AdDispatcher adReportService) {
        return adReportService.pendingHolders;
    }

    /**
     * Shows the ad now when initialized. Otherwise it keeps the ad as the single waiting ad and
     * starts the initializer, using the ad's url field as the app id.
     */
    public void queue(AdInfo params, String appChannel) {
        if (!MimoSdkInitializer.getInstance().isInitialized()) {
            // 尚未初始化：记录广告，等待初始化完成后再展示
            pendingDisplay = params;
            initSdk(params.getUrl(), appChannel);
        } else {
            display(params, appChannel);
        }
    }

    /**
     * Releases a task in every manager in turn, whatever its type; each manager is called with the
     * same task even if it never loaded it.
     */
    public void process(AdInfo params) {
        bannerAds.removeBanner(params);
        templateAds.detachItem(params);
        nativeAds.process(params);
        splashAds.addContainer(params);
        rewardVideoAds.destroyAd(params);
        interstitialAds.releaseAd(params);
    }

    /**
     * Ads whose channel equals one decoded constant go to the splash manager; any other channel
     * goes to the native manager.
     */
    public final void display(AdInfo params, String appChannel) {
        if (TextUtils.equals(appChannel, TextCipher.decode(new byte[]{}, 181))) {
            splashAds.load(params);
        } else {
            nativeAds.display(params);
        }
    }

    /**
     * Shows a loaded ad using the same type match as load. Unlike load, an unmatched type is
     * dropped with no callback. The template case passes the task's own view holder instead of the
     * holder argument.
     */
    public void handle(AdInfo avgBody, AdViewHolder holder) {
        String appName = avgBody.getAppName();
        int index;
        switch (appName.hashCode()) {
            case -2143881299:
                index = appName.equals(TextCipher.decode(new byte[]{}, 114)) ? 0 : -1;
                break;
            case -1733298371:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 243)) ? 1 : -1;
                break;
            case -1643404568:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 194)) ? 2 : -1;
                break;
            case -1396342996:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 253)) ? 3 : -1;
                break;
            case -985760068:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 48)) ? 4 : -1;
                break;
            case -895866265:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 131)) ? 5 : -1;
                break;
            case 108417:
                index = appName.equals(TextCipher.decode(new byte[]{}, 18)) ? 6 : -1;
                break;
            case 112202875:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 154)) ? 7 : -1;
                break;
            case 115328330:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 123)) ? 8 : -1;
                break;
            case 433879839:
                index = appName.equals(TextCipher.decode(new byte[]{}, 153)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeAds.handle(avgBody, holder);
                break;
            case 3:
                bannerAds.loadBanner(avgBody, holder);
                break;
            case 4: {
                String msg = TextDecoder.decode(new byte[]{}, 228) + appName + TextDecoder.decode(new byte[]{}, 69)
                        + avgBody.getRetryCount() + TextDecoder.decode(new byte[]{}, 228) + avgBody.getPackageName();
                Logger2.report(TextCipher.decode(new byte[]{}, 169), msg);
                interstitialAds.showAd(avgBody, holder);
                break;
            }
            case 5:
                splashAds.showSplash(avgBody, holder);
                break;
            case 7: {
                String msg = TextDecoder.decode(new byte[]{}, 132) + appName + TextCipher.decode(new byte[]{}, 149)
                        + avgBody.getRetryCount() + TextDecoder.decode(new byte[]{}, 83) + avgBody.getPackageName();
                Logger2.report(TextDecoder.decode(new byte[]{}, 246), msg);
                rewardVideoAds.playAd(avgBody, holder);
                break;
            }
            case 8:
                templateAds.hideAd(avgBody, avgBody.getViewHolder());
                break;
            case 9: {
                String msg = TextCipher.decode(new byte[]{}, 206) + appName + TextCipher.decode(new byte[]{}, 80)
                        + avgBody.getRetryCount() + TextCipher.decode(new byte[]{}, 43) + avgBody.getPackageName();
                Logger2.report(TextCipher.decode(new byte[]{}, 85), msg);
                interstitialAds.showAd(avgBody, holder);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Logs the type, then calls each format's close or cleanup method using the same type match.
     * Banners cache the ad here, and splash ads get addContainer, the same call load makes for
     * them. Unknown types do nothing.
     */
    public void retry(AdInfo avgBody) {
        String appName = avgBody.getAppName();
        String msg = TextCipher.decode(new byte[]{}, 161) + appName;
        Logger2.report(TextDecoder.decode(new byte[]{}, 153), msg);
        int index;
        switch (appName.hashCode()) {
            case -2143881299:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 158)) ? 0 : -1;
                break;
            case -1733298371:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 162)) ? 1 : -1;
                break;
            case -1643404568:
                index = appName.equals(TextCipher.decode(new byte[]{}, 20)) ? 2 : -1;
                break;
            case -1396342996:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 219)) ? 3 : -1;
                break;
            case -985760068:
                index = appName.equals(TextCipher.decode(new byte[]{}, 148)) ? 4 : -1;
                break;
            case -895866265:
                index = appName.equals(TextCipher.decode(new byte[]{}, 65)) ? 5 : -1;
                break;
            case 108417:
                index = appName.equals(TextCipher.decode(new byte[]{}, 50)) ? 6 : -1;
                break;
            case 112202875:
                index = appName.equals(TextCipher.decode(new byte[]{}, 191)) ? 7 : -1;
                break;
            case 115328330:
                index = appName.equals(TextCipher.decode(new byte[]{}, 103)) ? 8 : -1;
                break;
            case 433879839:
                index = appName.equals(TextDecoder.decode(new byte[]{}, 119)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeAds.retry(avgBody);
                break;
            case 3:
                bannerAds.cacheAd(avgBody);
                break;
            case 4:
                interstitialAds.closeAd(avgBody);
                break;
            case 5:
                splashAds.addContainer(avgBody);
                break;
            case 7:
                rewardVideoAds.closeAd(avgBody);
                break;
            case 8:
                templateAds.onLoadFailed(avgBody);
                break;
            case 9:
                interstitialAds.closeAd(avgBody);
                break;
            default:
                break;
        }
    }

    /**
     * Uses only the first argument as the app id and passes a null channel. With no arguments it
     * throws, and it returns true whether or not a start happened.
     */
    public boolean init(String... initConfig) {
        initSdk(initConfig[0], null);
        return true;
    }

    /**
     * Wraps an event as an ad task. The four values go under decoded keys, two fixed decoded pairs
     * are added, and the map becomes a new AdInfo. Before initialization the task becomes the
     * waiting ad and eventUrl is passed as the app id, just as queue passes the ad's url.
     */
    public void track(String eventName, String eventUrl, String eventParam, String appChannel) {
        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put(TextCipher.decode(new byte[]{}, 174), eventName);
        trackMap.put(TextCipher.decode(new byte[]{}, 156), eventUrl);
        trackMap.put(TextDecoder.decode(new byte[]{}, 192), eventParam);
        trackMap.put(TextCipher.decode(new byte[]{}, 45), appChannel);
        trackMap.put(TextCipher.decode(new byte[]{}, 71), TextCipher.decode(new byte[]{}, 226));
        trackMap.put(TextCipher.decode(new byte[]{}, 50), TextCipher.decode(new byte[]{}, 48));
        if (!MimoSdkInitializer.getInstance().isInitialized()) {
            // kept like a queued ad and shown once the init is done
            pendingDisplay = new AdInfo(trackMap);
            initSdk(eventUrl, appChannel);
        } else {
            display(new AdInfo(trackMap), appChannel);
        }
    }

}
