/*
 * Robolectric tests call the game screen's ad methods as the engine calls them and check the
 * messages in UnityPlayer.received, the tasks in AdTaskManager and the AdStandIn views in the
 * window. setUp resets the dispatcher and ad SDK initializer singletons, stores an ad app id and
 * creates a fresh screen. Several tests replace AdDispatcher.instance with an anonymous subclass
 * so that a request goes to one handler's load, show or queue path. After each call the main
 * looper is run so posted results arrive before the checks.
 */
package com.zenbevio.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.sdk.bridge.ChannelTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

import ad.core.model.task.AdTaskManager;
import ad.sdk.base.core.util.AdDisplayer;
import ad.sdk.model.bean.AdInfo;
import ad.sdk.model.bean.AdViewHolder;
import ad.template.listener.MimoSdkInitializer;
import ad.template.listener.PageTask;
import app.core.ads.base.AdRequest;
import app.core.common.base.util.PrefsStore;
import app.core.common.shared.lifecycle.ActivityHolder;

/** The game screen's ad methods, called as the engine calls them; the answers the engine receives. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {

    /**
     * Kept as a field because the splash test replaces it with a second screen; tearDown ends
     * whichever one it holds.
     */
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity screen;

    @Before
    public void setUp() {
        // Both singletons are dropped so this test builds new ones that read its app id and
        // dispatcher.
        ad.template.listener.AdDispatcher.instance = null;
        MimoSdkInitializer.instance = null;
        ActivityHolder.corePoolSize();
        // The app id the ad SDK initializer needs; withoutAnAppIdTheWaitingRequestFails removes
        // it.
        PrefsStore.putString(AnalyticsBridge.AD_APP_ID, "2882303761517");
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        screen = controller.get();
        // Drops messages sent while the screen started, so each test sees only its own.
        UnityPlayer.received.clear();
    }

    @After
    public void tearDown() {
        ChannelTestSupport.endGames(controller);
        // Dropped again so an anonymous dispatcher from this test does not carry into the next.
        ad.template.listener.AdDispatcher.instance = null;
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String adStart(boolean ok, String type) {
        // Expected ad-start message: target, dot, method, then ok, a separator and the ad type
        // inside parentheses, e.g. false and "video".
        return StringDecoder.client(new byte[]{}, 185) + "." + StringDecoder.client(new byte[]{}, 168) + "("
                + ok + StringTable.decode(new byte[]{}, 107) + type + ")";
    }

    /** Whether the engine received the ad result record (count 0 is success). */
    private boolean receivedResult(boolean ok) {
        // Matches any message with the count field followed by "height":3; count 0 means success
        // and 1 failure.
        String count = "\"count\":" + (ok ? 0 : 1) + ",\"height\":3";
        return UnityPlayer.received.stream().anyMatch(line -> line.contains(count));
    }

    /** A request at a position whose events go where the game's own ad requests' events go. */
    private AdRequest requestLikeTheGames(String position) {
        // openAd creates a task whose listener sends events to the engine. The hand-made request
        // reuses that first task's listener, and the messages from this openAd are cleared.
        screen.openAd(position);
        idle();
        PageTask opened = AdTaskManager.getInstance().all().get(0);
        UnityPlayer.received.clear();
        HashMap<String, String> fields = new HashMap<>();
        fields.put(AdInfo.TYPE, position);
        fields.put(AdInfo.PLACEMENT, position);
        fields.put(AdInfo.PLACEMENT_ID, "placement-" + position);
        // The request's type and placement are the position, and its placement id is "placement-"
        // plus the position, e.g. "placement-video".
        AdRequest request = new AdRequest(fields);
        request.setListener(opened.getListener());
        AdTaskManager.getInstance().put(request);
        return request;
    }

    @Test
    public void openAdOfATypeNoHandlerServesReachesTheGameAsFailure() {
        // The default dispatcher has no handler for "video", so the game gets a failed start and a
        // result with count 1, and nothing is ready.
        screen.openAd("video");
        idle();
        assertTrue(UnityPlayer.received.contains(adStart(false, "video")));
        assertTrue(receivedResult(false));
        assertFalse(screen.isAdReady("video"));
    }

    @Test
    public void withoutAnAppIdTheWaitingRequestFails() {
        PrefsStore.remove(AnalyticsBridge.AD_APP_ID);
        screen.openAd("video", 1, 2, 3, 4);
        // Nothing is sent at once: the request waits for the SDK initializer, which fails without
        // an app id once the looper runs, and the waiting request is then reported failed.
        assertTrue(UnityPlayer.received.isEmpty());
        idle();
        assertFalse(MimoSdkInitializer.getInstance().isInitialized());
        assertTrue(UnityPlayer.received.contains(adStart(false, "video")));
    }

    @Test
    public void rewardVideoEventsReachTheGame() {
        AdRequest request = requestLikeTheGames("video");
        ad.template.listener.RewardVideoAdManager reward = ad.template.listener.AdDispatcher.getInstance().rewardVideoAds;
        // Loading through the reward manager and running the looper makes the video ready and its
        // type known to the screen.
        reward.loadAd(request);
        idle();
        assertTrue(screen.isAdReady("video"));
        assertTrue(screen.isAdTypeExist("video"));

        // Play, click the ad and advance by VIDEO_MILLIS so the video completes, then close. The
        // game must then get a successful start, a line ending "(video)" and a result with count
        // 0, and the ad is no longer ready.
        reward.playAd(request, new AdViewHolder(screen, request));
        screen.getWindow().getDecorView().findViewWithTag(AdStandIn.TAG_AD).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.VIDEO_MILLIS));
        screen.getWindow().getDecorView().findViewWithTag(AdStandIn.TAG_CLOSE).performClick();
        idle();
        assertTrue(UnityPlayer.received.contains(adStart(true, "video")));
        assertTrue(UnityPlayer.received.stream().anyMatch(line -> line.endsWith("(video)")));
        assertTrue(receivedResult(true));
        assertFalse(screen.isAdReady("video"));
    }

    @Test
    public void templateAdResultComesBackAsMessage21() {
        // The ad config is updated first; every message carrying "height":3 must then go to the
        // method built below, not to the ad result route.
        screen.updateADCfg();
        idle();
        screen.showMsgAD("msg", "{}");
        idle();
        String method = StringTable.decode(new byte[]{}, 4) + "." + StringTable.decode(new byte[]{}, 145) + "(";
        assertTrue(UnityPlayer.received.stream().anyMatch(line -> line.startsWith(method)));
        assertTrue(UnityPlayer.received.stream().filter(line -> line.contains("\"height\":3"))
                .allMatch(line -> line.startsWith(method)));
    }

    @Test
    public void bannerLoadLeadsToItsShow() {
        screen.updateADCfg();
        idle();
        // The banner placement is stored under AD_PLACEMENT plus the type.
        PrefsStore.putString(AnalyticsBridge.AD_PLACEMENT + "banner", "placement-banner");
        // load goes to the banner manager's init and handle to loadBanner, so openAd("banner")
        // runs through loading and then showing.
        ad.template.listener.AdDispatcher.instance = new ad.template.listener.AdDispatcher() {
            @Override
            public void load(AdInfo params) {
                bannerAds.init(params);
            }

            @Override
            public void handle(AdInfo params, AdViewHolder holder) {
                bannerAds.loadBanner(params, holder);
            }
        };
        screen.openAd("banner");
        idle();
        assertTrue(UnityPlayer.received.contains(adStart(true, "banner")));
        // isShown is true only when the ad view is attached and visible up the window.
        assertTrue(screen.getWindow().getDecorView().findViewWithTag(AdStandIn.TAG_AD).isShown());
    }

    @Test
    public void splashOfTheNextStartEndsWithMessage25() {
        screen.updateADCfg();
        idle();
        PrefsStore.putString(AnalyticsBridge.AD_PLACEMENT + AnalyticsBridge.SPLASH, "placement-splash");
        // queue hands the splash request to the splash manager's load.
        ad.template.listener.AdDispatcher.instance = new ad.template.listener.AdDispatcher() {
            @Override
            public void queue(AdInfo params, String channel) {
                splashAds.load(params);
            }
        };
        // The screen is destroyed and a new one built, as on the next start; SPLASH_MILLIS of
        // looper time then lets the splash finish and report "0".
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.SPLASH_MILLIS));
        assertTrue(PlayTimeAndStartupTest.splashEnded("0"));
    }

    @Test
    public void bannerHeightFollowsTheBannerWidthRule() {
        // Height is min(the width in dp converted to pixels, the shorter screen side) × 54 / 360.
        // At density 1 on a 320-pixel-wide screen, 320 gives 320 × 54 / 360 = 48.
        PrefsStore.putInt(AdDisplayer.KEY_BANNER_WIDTH, 320);
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        int width = Math.min(Math.round(320 * metrics.density), Math.min(metrics.widthPixels, metrics.heightPixels));
        assertEquals(width * 54 / 360, screen.getBannerHeight(""));

        // The maximum width caps the result: 100 dp at density 1 gives 100 × 54 / 360 = 15 by
        // integer division.
        PrefsStore.putInt(AdDisplayer.KEY_BANNER_WIDTH_MAX, 100);
        assertEquals(Math.round(100 * metrics.density) * 54 / 360, screen.getBannerHeight(""));
    }
}
