/*
 * Drives UnityBridgeActivity through Robolectric the way the game does: each test calls start(),
 * then reads a getter or works the exit dialogs. setUp fixes ANDROID_ID and clears two static
 * fields. Network cases point a JVM-wide system property at a loopback HttpServer and poll with
 * waitFor until background work lands in PrefsStore. tearDown clears those properties, stops the
 * server and ends the activity through ChannelTestSupport.
 */
package com.zenbevio.bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.sdk.bridge.ChannelTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.common.base.util.PrefsStore;
import app.core.common.support.ads.ExitRecorder;
import app.dispatch.core.common.config.AssetConfigLoader;
import app.dispatch.core.common.net.HttpRequest;
import app.dispatch.util.SntpClient;
import app.dispatch.util.ServerClock;
import app.dispatch.util.ServerClockTest;
import app.text.codec.table.data.PayBaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The utilities as the game reaches them: through the game screen's methods and its start. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesFromTheGameTest {

    /**
     * The expected device id is UUID.nameUUIDFromBytes over these bytes, a name-based UUID, so it
     * is the same on every run.
     */
    private static final String ANDROID_ID = "5f2c81e0a4b7d93c";
    private ActivityController<UnityBridgeActivity> controller;
    private HttpServer http;
    /**
     * Atomic because the HttpServer handler runs on a server thread while the test thread reads
     * the count.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Both fields are static and outlive one test, so they are set back to null before each
        // start.
        app.core.lib.lib.device.DeviceId.retryCount = null;
        ServerClock.isLoading = null;
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so leaving them set would point later tests at a server
        // that stop(0) has already shut.
        System.clearProperty(HttpRequest.SERVER_SETTING);
        System.clearProperty(SntpClient.SERVERS_SETTING);
        if (http != null) {
            http.stop(0);
        }
        ChannelTestSupport.endGames(controller);
    }

    private UnityBridgeActivity start() {
        // setup() takes the activity through create, start and resume. The idle call then runs
        // tasks posted to the main looper, so work queued in onCreate has run before any
        // assertion.
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String key(int i) {
        return PayBaseManager.decode(new byte[]{}, i);
    }

    /**
     * Polls up to 100 times, 50 ms apart, about 5 seconds in all. It returns quietly on timeout,
     * which leaves the following asserts to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void theDeviceIdIsAnsweredOnTheFirstAsk() {
        UnityBridgeActivity activity = start();
        assertEquals(UUID.nameUUIDFromBytes(ANDROID_ID.getBytes()).toString(), activity.getUuid());
    }

    @Test
    public void theStartAsksTheLocationServerOnceAndStoresCityAndIp() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back from getAddress()
        // when it sets the property.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The JSON field names come from key(), so the response uses the same indexed names as
            // the code under test.
            byte[] body = ("{\"" + key(170) + "\":\"10.0.0.7\",\"" + key(233) + "\":\"Hangzhou\",\"" + key(127)
                    + "\":\"ZJ\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty(HttpRequest.SERVER_SETTING, "http://127.0.0.1:" + http.getAddress().getPort());

        UnityBridgeActivity activity = start();
        // Waits for the value under key(64) to become non-empty, meaning the background request
        // has finished and stored its result.
        waitFor(() -> !PrefsStore.getString(key(64), "").isEmpty());
        // Exactly one hit proves the start asks the location server once and does not retry.
        assertEquals(1, requests.get());
        assertEquals("Hangzhou", PrefsStore.getString(key(46), ""));
        assertEquals("10.0.0.7", PrefsStore.getString(key(64), ""));
        assertEquals("", activity.getCity()); // read under other hidden keys (see the report)
    }

    @Test
    public void theServerClockSyncsAtTheStart() throws Exception {
        ServerClockTest.startServer(3_600_000L, 1);
        UnityBridgeActivity activity = start();
        ServerClock clock = ServerClock.getInstance();
        waitFor(() -> clock.loadedAds);
        assertTrue(clock.loadedAds);
        // now() must lead the local clock by the 3,600,000 ms offset within 3,000 ms. For example,
        // a local time of 1,000 must give a server time between 3,598,000 and 3,604,000.
        assertTrue(Math.abs(clock.now().getTime() - System.currentTimeMillis() - 3_600_000L) < 3000);
        // Exact equality holds because Robolectric's SystemClock does not move between the getter
        // and this read.
        assertEquals(android.os.SystemClock.elapsedRealtime(), activity.getElapsedRealtime());
    }

    @Test
    public void theHostUrlFallsBackToTheBaseDomain() {
        UnityBridgeActivity activity = start();
        String s169 = app.base.core.common.text.StringDecoder.decode(new byte[]{}, 169);
        String s147 = app.base.core.common.text.StringDecoder.decode(new byte[]{}, 147);
        String s94 = app.base.core.common.text.StringDecoder.decode(new byte[]{}, 94);
        // The expected host is the three decoded pieces joined around the service name and
        // AssetConfigLoader.baseDomain, with the path at the end.
        assertEquals(s169 + "game" + s147 + AssetConfigLoader.baseDomain + s94 + "api/login",
                activity.getHostUrl("game", "api/login"));
    }

    /** Turns System.exit into an exception the test can see. */
    static class ExitCaught extends SecurityException {
        final int status;
        ExitCaught(int status) { this.status = status; }
    }

    @SuppressWarnings("removal")
    @Test
    public void theExitPromptsTwoStepsEndTheApp() {
        UnityBridgeActivity activity = start();
        activity.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle call, getLatestDialog returns the first exit prompt that openExitGame
        // showed.
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first confirm must open a new dialog, not reuse the first one, and the activity must
        // not start finishing yet.
        assertTrue(second != first && second.isShowing());
        String message = ((TextView) second.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Your player code is"));
        assertFalse(activity.isFinishing());

        // The old manager is kept so the finally block can restore it. The new one allows every
        // permission and only turns exit into ExitCaught.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new ExitCaught(status); }
        });
        // Stays -1 if System.exit is never reached, so the status check below fails.
        int status = -1;
        try {
            second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ExitCaught e) {
            status = e.status;
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status);
        assertTrue(activity.isFinishing());
        // A positive value shows that ExitRecorder wrote the exit time before the app ended.
        assertTrue(PrefsStore.getLong(ExitRecorder.EXIT_TIME_KEY, 0) > 0);
    }
}
