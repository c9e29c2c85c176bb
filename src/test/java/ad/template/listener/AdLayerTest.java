/*
 * Drives the ad adapter under Robolectric and checks the callbacks that each ad kind sends to one
 * recording listener. Each test starts with the dispatcher and initializer singletons cleared, a
 * set-up activity and an initialised adapter. initSdk then loads an ad source and runs the main
 * looper until the initializer reports success. Ads are loaded and shown through the dispatcher's
 * handler for each type, and the test clicks the ad and close views it finds by tag in the
 * activity's window. Callbacks are recorded in order, so each assertion checks both which
 * callbacks came and in what sequence.
 */
package ad.template.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.adapter.AdAdapter;
import com.xiaomi.ad.mediation.AdStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.model.bean.AdInfo;
import ad.sdk.model.bean.AdViewHolder;
import app.core.ads.base.AdListener;
import app.core.ads.base.AdRequest;
import app.core.ads.base.ServerClock;
import app.core.common.shared.lifecycle.ActivityHolder;
import app.manager.ads.HookHolder;

/** The ad layer driven as the ad framework drives it: the adapter, the dispatcher and the dispatcher's handlers. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * Filled by the listener in call order; JUnit creates a new test instance for each method, so
     * the list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override public void onAdLoaded(PageTask t) { events.add("loaded"); }
        @Override public void onAdShown(PageTask t) { events.add("shown"); }
        @Override public void onAdClicked(PageTask t) { events.add("clicked"); }
        // Only the success flag is recorded, so a failure's code and message are not checked.
        @Override public void onAdResult(PageTask t, boolean ok, String code, String msg) { events.add("result " + ok); }
        @Override public void onAdClosed(PageTask t) { events.add("closed"); }
    };
    private Activity activity;
    private AdAdapter adapter;

    @Before
    public void setUp() {
        // Static singletons outlive a single test in the same process, so they are cleared to keep
        // an earlier test's initialised state or waiting requests out.
        AdDispatcher.instance = null;
        MimoSdkInitializer.instance = null;
        ActivityHolder.corePoolSize();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new AdAdapter();
        adapter.init(activity);
    }

    private static void idle() {
        // Runs the tasks due now on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward and runs the tasks that fall due, which delayed
        // shows and video timing rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void initSdk() {
        adapter.loadAdSource(new ServerClock("2882303761517"));
        idle();
        assertTrue(MimoSdkInitializer.getInstance().isInitialized());
    }

    private AdRequest request(String placementId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(AdInfo.TYPE, "video");
        map.put(AdInfo.PLACEMENT_ID, placementId);
        map.put(AdInfo.PLACEMENT, "main");
        AdRequest request = new AdRequest(map);
        request.setListener(listener);
        return request;
    }

    private View find(String tag) {
        // Searches the whole window from the decor view, and gives null once the view has been
        // removed.
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void requestBeforeInitRunsOnceInitIsDone() {
        AdRequest request = request("p1");
        adapter.loadAD(request);
        idle();
        // No callback fires before the SDK is initialised, so the request has to wait.
        assertTrue(events.isEmpty());

        initSdk();
        // the waiting request went to the dispatcher; no handler serves its type name
        assertEquals(List.of("result false"), events);
        assertTrue(AdDispatcher.getInstance().pendingHolders.isEmpty());
    }

    @Test
    public void failedInitFailsWaitingRequestsAndCanBeTriedAgain() {
        adapter.loadAD(request("p1"));
        // This source is expected to fail the init, and that failure fails the waiting request;
        // initSdk afterwards shows that a later init can still succeed.
        adapter.loadAdSource(new ServerClock(""));
        idle();
        assertEquals(List.of("result false"), events);
        assertTrue(AdDispatcher.getInstance().pendingHolders.isEmpty());

        initSdk();
    }

    @Test
    public void templateAdLoadsRendersAndCloses() {
        initSdk();
        AdRequest request = request("tpl");
        AdDispatcher.getInstance().templateAds.loadAd(request);
        idle();
        assertEquals(List.of("loaded"), events);

        // The show goes through the hook holder rather than the template handler, with the same
        // request and listener.
        HookHolder.getInstance().openAd(request, listener);
        View ad = find(AdStandIn.TAG_AD);
        assertNotNull(ad);
        assertTrue(ad.isShown());
        ad.performClick();
        find(AdStandIn.TAG_CLOSE).performClick();
        idle();
        assertEquals(List.of("loaded", "shown", "clicked", "result true", "closed"), events);
        assertNull(find(AdStandIn.TAG_AD));
    }

    @Test
    public void splashShowsAndSkipCloses() {
        initSdk();
        AdRequest request = request("splash");
        AdDispatcher.getInstance().splashAds.showSplash(request, new AdViewHolder(activity, request));
        idle();
        find(AdStandIn.TAG_AD).performClick();
        find(AdStandIn.TAG_CLOSE).performClick();
        assertEquals(List.of("shown", "clicked", "result true", "closed"), events);
        assertNull(request.getContainer().getParent());
    }

    @Test
    public void interstitialShowsAfterItsDelayAndCloses() {
        initSdk();
        AdRequest request = request("ins");
        InterstitialAdManager handler = AdDispatcher.getInstance().interstitialAds;
        handler.loadAd(request);
        idle();
        handler.showAd(request, new AdViewHolder(activity, request));
        idle();
        // The interstitial is not on screen right after showAd; it appears only once 500 ms of
        // looper time have passed.
        assertNull(find(AdStandIn.TAG_AD));
        idleFor(500);
        find(AdStandIn.TAG_AD).performClick();
        find(AdStandIn.TAG_CLOSE).performClick();
        assertEquals(List.of("loaded", "shown", "clicked", "result true", "closed"), events);
        // Closing also drops the ad from the handler's map keyed by request id.
        assertNull(handler.ads.get(request.getId()));
    }

    @Test
    public void rewardVideoPlayedToTheEndGivesTheReward() {
        initSdk();
        AdRequest request = request("rv");
        RewardVideoAdManager reward = AdDispatcher.getInstance().rewardVideoAds;
        reward.loadAd(request);
        idle();
        reward.playAd(request, new AdViewHolder(activity, request));
        // Letting the full video duration run earns the reward, so the close reports success;
        // there is no click, so there is no clicked event.
        idleFor(AdStandIn.VIDEO_MILLIS);
        find(AdStandIn.TAG_CLOSE).performClick();
        assertEquals(List.of("loaded", "shown", "result true", "closed"), events);
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        initSdk();
        AdRequest request = request("rv");
        RewardVideoAdManager reward = AdDispatcher.getInstance().rewardVideoAds;
        reward.loadAd(request);
        idle();
        reward.playAd(request, new AdViewHolder(activity, request));
        // Closing at half the duration reports false, while shown and closed still fire.
        idleFor(AdStandIn.VIDEO_MILLIS / 2);
        find(AdStandIn.TAG_CLOSE).performClick();
        assertEquals(List.of("loaded", "shown", "result false", "closed"), events);
    }

    @Test
    public void bannerShowsAtTheBottomWithItsWidthRule() {
        initSdk();
        AdRequest request = request("banner");
        BannerManager banner = AdDispatcher.getInstance().bannerAds;
        banner.loadBanner(request, new AdViewHolder(activity, request));
        idle();
        View ad = find(AdStandIn.TAG_AD);
        View shown = (View) ad.getParent();
        float density = activity.getResources().getDisplayMetrics().density;
        int shortSide = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        // The expected width is 360 dp capped by the screen's short side. At density 2 on a
        // 1080x1920 screen, 720 px fits under 1080, and the height is 720 * 54 / 360 = 108 px.
        int width = Math.min(Math.round(360 * density), shortSide);
        assertEquals(width, shown.getLayoutParams().width);
        assertEquals(width * 54 / 360, shown.getLayoutParams().height);
        ad.performClick();
        find(AdStandIn.TAG_CLOSE).performClick();
        assertEquals(List.of("shown", "clicked", "result true", "closed"), events);

        // closed by the game (the dispatcher's close of a banner): it leaves the screen
        banner.cacheAd(request);
        assertNull(find(AdStandIn.TAG_AD));
    }

    @Test
    public void failedLoadReachesTheListener() {
        initSdk();
        // A request with no placement id must fail, so only a false result reaches the listener
        // and nothing is loaded.
        AdRequest request = request("");
        AdDispatcher.getInstance().interstitialAds.loadAd(request);
        idle();
        assertEquals(List.of("result false"), events);
    }
}
