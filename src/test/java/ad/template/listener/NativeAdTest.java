/*
 * Robolectric tests that drive native ads through AdDispatcher's nativeAds handler and check the
 * views added to the activity, the listener events, the data AdDisplayer keeps, the downloaded
 * image and an ad-source config. Each test builds its ad with request(...), whose listener appends
 * one name per callback to the shared events list, so the assertions check the callbacks in order.
 * setUp clears the dispatcher and initializer singletons, so getInstance builds them fresh for
 * each test. Because display work is posted to the main looper, tests idle it before they look for
 * views.
 */
package ad.template.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.adapter.AdAdapter;
import com.fy.jrxfd.mi.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.core.ad.AdData;
import ad.sdk.model.bean.AdInfo;
import ad.util.util.core.core.StringDecoder2;
import ads.cache.loader.core.AdDisplayer;
import app.core.ads.base.AdListener;
import app.core.ads.base.ServerClock;
import app.core.common.shared.lifecycle.ActivityHolder;

/** Native ads through the dispatcher's native handler, its image, and the ad-source config behind the adapter. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /**
     * Filled by the listener that request() installs and compared as a whole list, so both the
     * count and the order of callbacks matter; JUnit creates a new test instance per method, so it
     * starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Without this reset a dispatcher left over from an earlier test, with its shown ads,
        // would answer getInstance here.
        AdDispatcher.instance = null;
        MimoSdkInitializer.instance = null;
        ActivityHolder.corePoolSize();
        // setup() takes the activity through create, start and resume; display() puts the ad views
        // where activity.findViewById can find them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A native ad request; its layout attributes go under the keys the native view reads. */
    private AdInfo request(String left, String top, String width, String height) {
        // All layout values are strings that the handler parses; the second test passes "x" as top
        // to make that parse fail.
        HashMap<String, String> fields = new HashMap<>();
        fields.put(AdInfo.TYPE, "native");
        fields.put(AdInfo.PLACEMENT_ID, "unit-1");
        fields.put(AdInfo.PLACEMENT, StringDecoder2.decode(new byte[]{}, 35));
        fields.put(StringDecoder2.decode(new byte[]{}, 228), width);
        fields.put(ad.util.util.core.core.StringDecoder.decode(new byte[]{}, 65), height);
        fields.put(ad.util.util.core.core.StringDecoder.decode(new byte[]{}, 66), left);
        fields.put(StringDecoder2.decode(new byte[]{}, 53), top);
        AdInfo info = new AdInfo(fields);
        // onAdResult records "result " + ok, so a success appears as "result true" and a failure
        // as "result false".
        info.setListener(new AdListener() {
            @Override public void onAdLoaded(PageTask t) { events.add("loaded"); }
            @Override public void onAdShown(PageTask t) { events.add("shown"); }
            @Override public void onAdClicked(PageTask t) { events.add("clicked"); }
            @Override public void onAdResult(PageTask t, boolean ok, String c, String m) { events.add("result " + ok); }
            @Override public void onAdClosed(PageTask t) { events.add("closed"); }
        });
        return info;
    }

    @Test
    public void nativeAdIsLaidOutFromItsDataShownAndClosedWithItsSkipButton() {
        AdInfo info = request("10", "20", "300", "200");
        // The ad views appear only after the main looper runs the posted display work.
        AdDispatcher.getInstance().nativeAds.display(info);
        shadowOf(Looper.getMainLooper()).idle();
        View skip = activity.findViewById(R.id.ede);
        assertNotNull(skip);
        // Three getParent steps lead from the skip button to the ad's root view that carries the
        // placement, so this depends on how deeply the button is nested.
        View adView = (View) skip.getParent().getParent().getParent();
        // The ad's root sits in a FrameLayout: request("10","20","300","200") gives width 300,
        // height 200, leftMargin 10 and topMargin 20.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(300, lp.width);
        assertEquals(200, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertTrue(adView.isShown());
        // the buttons show only at the positions whose names are hidden; the skip button's tap closes the ad
        assertTrue(AdDisplayer.getInstance().getNativeDataById(info.getId()) instanceof AdData);

        // Clicking view u5l yields "clicked" and then "result true"; the skip click that follows
        // yields "closed" and removes the ad's views.
        activity.findViewById(R.id.u5l).performClick();
        skip.performClick();
        assertNull(activity.findViewById(R.id.ede));
        assertEquals(List.of("loaded", "shown", "clicked", "result true", "closed"), events);
    }

    @Test
    public void nativeAdBelowTheScreenOrWithABadAttributeFails() {
        // A top of heightPixels + 1 puts the whole ad below the visible screen.
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        AdInfo below = request("0", "" + (screenHeight + 1), "100", "100");
        AdDispatcher.getInstance().nativeAds.display(below);
        AdInfo bad = request("0", "x", "100", "100");
        AdDispatcher.getInstance().nativeAds.display(bad);
        assertNull(activity.findViewById(R.id.ede));
        // Each failed request still reports "loaded" before "result false", so the two requests
        // add four entries.
        assertEquals(List.of("loaded", "result false", "loaded", "result false"), events);
        // A parse failure also leaves the request in STATE_FAILED.
        assertEquals(PageTask.STATE_FAILED, bad.getState());
    }

    @Test
    public void nativeAdOverflowingTheScreenBottomIsShortened() {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // With top = heightPixels - 50 and a requested height of 100, only 50 px are on screen, so
        // the height is cut from 100 to 50.
        AdInfo info = request("0", "" + (screenHeight - 50), "100", "100");
        AdDispatcher.getInstance().nativeAds.display(info);
        View adView = (View) activity.findViewById(R.id.ede).getParent().getParent().getParent();
        assertEquals(50, adView.getLayoutParams().height);
        // Calling process on an ad that is shown removes its views and the data AdDisplayer kept
        // under its id.
        AdDispatcher.getInstance().nativeAds.process(info);
        assertNull(activity.findViewById(R.id.ede));
        assertNull(AdDisplayer.getInstance().getNativeDataById(info.getId()));
    }

    @Test
    public void nativeAdImageIsDownloadedCachedAndItsSizeGoesIntoTheExtras() throws Exception {
        // The bytes of the mi_adlogo resource become the body the local server returns.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try (InputStream in = activity.getResources().openRawResource(R.drawable.mi_adlogo)) {
            in.transferTo(png);
        }
        // Port 0 lets the system pick a free port on the loopback address; the URL is built from
        // the bound port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            AdInfo info = request("0", "0", "100", "100");
            info.params.put(AdInfo.IMAGE_URLS, "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png");
            // track downloads in the background, so the test polls until the width key shows up in
            // the params.
            AdDispatcher.getInstance().nativeAds.track(info);
            String widthKey = app.core.text.codec.impl.TextDecoder.decode(new byte[]{}, 109);
            // At most 100 rounds of 50 ms, about 5 s, idling the main looper each round so results
            // posted there can run.
            for (int i = 0; i < 100 && !info.params.containsKey(widthKey); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The image's size is written into the params as the strings "48" and "16" under two
            // keys.
            assertEquals("48", info.params.get(widthKey));
            assertEquals("16", info.params.get(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 234)));
            assertNotNull(app.image.cache.ads.AdCacheManager.getInstance().find(info).getBitmap());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void adSourceConfigIsKeptOnlyWithItsRequiredKey() throws Exception {
        AdAdapter adapter = new AdAdapter();
        adapter.init(activity);
        JSONObject noKey = new JSONObject().put(ads.core.core.loader.loader.StringCipher.decode(new byte[]{}, 195), "2882303761517");
        // Without the required key, the ServerClock keeps neither source nor name, and both read
        // as "".
        ServerClock rejected = new ServerClock("", noKey.toString());
        assertEquals("", rejected.getSource());
        assertEquals("", rejected.getName());

        // A copy of the rejected config with the required key set to "mimo".
        JSONObject config = new JSONObject(noKey.toString())
                .put(ads.core.core.loader.loader.StringDecoder.decode(new byte[]{}, 91), "mimo");
        adapter.loadAdSource(new ServerClock("", config.toString()));
        // The initialisation that loadAdSource starts runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MimoSdkInitializer.getInstance().isInitialized());
    }
}
