/*
 * Robolectric tests call the game screen's analytics and social methods as the engine makes them.
 * They check the lines MobclickAgent records, the messages in UnityPlayer.received, stored
 * preferences, the PlainAgent's lifecycle log and the body a local HTTP server receives. start
 * replaces SocialAgentManager's agent list with one PlainAgent, clears revenue logs, extra params
 * and both message lists, then creates a screen; stop clears the social user property and ends the
 * screen. sd, sc and hidden return string-table entries used to build expected keys and messages.
 */
package com.zenbevio.bridge;

import android.os.Build;
import android.os.Looper;

import com.afa.sdk.PlainAgent;
import com.afa.sdk.SocialAgent;
import com.fa.social.SocialAgentManager;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.sdk.bridge.ChannelTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.common.util.util.StringCipher;
import app.core.common.base.util.PrefsStore;
import app.sdk.core.app.common.AdRevenueTracker;
import app.sdk.core.app.extra.ExtraParams;
import app.sdk.stats.app.report.AdManager;
import app.sdk.stats.app.store.EventStore;
import hidden.Placeholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screen's analytics and social calls, made as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSocialTest {

    /**
     * Kept so tests can drive the screen's lifecycle, as the pause and destroy tests do.
     */
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;
    private PlainAgent agent;

    private static String sd(int i) { return app.common.common.util.util.StringDecoder.decode(new byte[]{}, i); }
    private static String sc(int i) { return StringCipher.decode(new byte[]{}, i); }
    private static String hidden(String cls, int i) { return Placeholder.of(cls, i); }

    @SuppressWarnings("unchecked")
    @Before
    public void start() throws Exception {
        // agents are named in config XML under a hidden tag, so none loads here: put the plain agent in their list
        Field f = SocialAgentManager.class.getDeclaredField("agents");
        // The list is private; it is emptied and given the plain agent, kept in a field so its
        // lifecycle log can be read.
        f.setAccessible(true);
        List<SocialAgent> agents = (List<SocialAgent>) f.get(SocialAgentManager.getInstance());
        agents.clear();
        agent = new PlainAgent();
        agents.add(agent);
        // Cleared so revenue stored by an earlier test is not reported again here.
        AdRevenueTracker.logs = null;
        ExtraParams.getInstance().values.clear();
        UnityPlayer.received.clear();
        MobclickAgent.recorded.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        // Set by the WeChat login test; cleared so it does not sign in a user elsewhere.
        System.clearProperty("social.user.id");
        ChannelTestSupport.endGames(controller);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last() {
        // The most recent recorded line; it throws when nothing has been recorded.
        return MobclickAgent.recorded.get(MobclickAgent.recorded.size() - 1);
    }

    @Test
    public void eventsReachTheAnalyticsSdkWithTheBaseParams() {
        game.TJCustomEvent("level_up");
        // Base params go with every event, including the device model from Build.MODEL.
        assertTrue(last(), last().startsWith("event level_up {") && last().contains("=" + Build.MODEL));
        // JSON fields are merged with the value, so stage=3 and score=40 sit in one map.
        game.TJEventValue("score", "{\"stage\":\"3\"}", 40);
        assertTrue(last(), last().startsWith("event score {") && last().contains("stage=3")
                && last().contains("score=40") && last().contains("=" + Build.MODEL));
    }

    @Test
    public void paysBonusPagesAndProfileReachTheAnalyticsSdk() {
        game.TJPay("6", "60", 1);
        // The string amounts are parsed as numbers, so "6" and "60" are recorded as 6.0 and 60.0.
        assertEquals("event pay 6.0 60.0 1", last());
        game.TJPayAndBuy("6", "gem", 2, "3", 1);
        assertEquals("event pay 6.0 gem 2 3.0 1", last());
        game.TJBonus(10.0, 2);
        assertEquals("event bonus 10.0 2", last());
        game.onPageStart("shop");
        game.onPageEnd("shop");
        // Page start and end are posted, so the looper must run before they are recorded with
        // LEGACY_MANUAL.
        idle();
        assertTrue(MobclickAgent.recorded.contains("pageStart shop LEGACY_MANUAL"));
        assertTrue(MobclickAgent.recorded.contains("pageEnd shop LEGACY_MANUAL"));
        game.TJProfileSignIn("acc-1", "Ann");
        assertEquals("signIn acc-1", last());
        game.TJProfileSignOff();
        assertEquals("signOff", last());
    }

    @Test
    public void levelsAndChargesReachTheAnalyticsSdk() {
        game.startLevel("1-1");
        game.failLevel("world1", "1-1");
        game.finishLevel("world1", "1-2");
        game.TJPayCharge("T9", 600, 0);
        // The charge is recorded last, so the three level events are the three lines before it;
        // fail and finish record only the level, not the world.
        assertEquals(List.of("event startLevel 1-1", "event failLevel 1-1", "event finishLevel 1-2"),
                MobclickAgent.recorded.subList(MobclickAgent.recorded.size() - 4, MobclickAgent.recorded.size() - 1));
        assertTrue(last(), last().startsWith("event pay_result {") && last().contains("orderId=T9")
                && last().contains("amount=600") && last().contains("status=0"));
    }

    @Test
    public void exposureAdClickAndChargeResultReachTheAnalyticsSdk() {
        game.exposure("shop_banner", "show");
        assertTrue(last(), last().startsWith("event exposure {") && last().contains("exp=shop_banner")
                && last().contains("action=show"));
        game.xyxAdClickExposure(true, "slot=3");
        // customData keeps "slot=3" whole rather than splitting it.
        assertTrue(last(), last().startsWith("event xyx_ad_click {") && last().contains("isInstall=true")
                && last().contains("customData=slot=3"));
        game.TJChargeResult("success");
        assertTrue(last(), last().startsWith("event charge_result {result=success"));
    }

    @Test
    public void adRevenueIsRecordedAndReportedOnceWithTheExtraParams() {
        // A revenue record with ad unit "unit-a" and value "0.25" under four table keys. Sent as
        // this event with value -1, it is stored in the preference checked below.
        String revenue = "{\"" + sd(0x61) + "\":\"\",\"" + sd(0x41) + "\":\"unit-a\",\"" + sc(0xd9) + "\":\"\",\""
                + sd(0xee) + "\":\"0.25\"}";
        game.TJEventValue(sd(0x35), revenue, -1);
        String stored = PrefsStore.getString(sc(0x3c), "");
        assertTrue(stored, stored.contains("unit-a") && stored.contains("0.25"));

        // The level=7 extra param set here must appear in the single event reportRetry(1) records
        // for the stored revenue.
        game.setTjParameter("{\"level\":\"7\"}");
        MobclickAgent.recorded.clear();
        AdRevenueTracker.getInstance().reportRetry(1);
        assertEquals(1, MobclickAgent.recorded.size());
        assertTrue(last(), last().startsWith("event " + sd(0xc9) + " ") && last().contains("unit-a")
                && last().contains("level=7"));
    }

    @Test
    public void theStatsRowsGoToTheAddressTheGameGives() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 takes a free port; the handler keeps each body and answers 200 with no body (-1).
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.start();
        try {
            game.setALiYunUpData("http://127.0.0.1:" + http.getAddress().getPort() + "/up");
            EventStore.instance().send("level", "{\"stage\":\"4\"}");
            // After flushing, poll up to 100 × 50 ms = 5 s until the store has nothing left to
            // send.
            EventStore.instance().flush();
            for (int i = 0; i < 100 && EventStore.instance().canSendCount() > 0; i++) {
                Thread.sleep(50);
            }
            // Exactly one post arrived, carrying the row's data.
            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0), bodies.get(0).contains("{\"stage\":\"4\"}"));
        } finally {
            // Reset in finally so later tests do not post to the stopped server.
            game.setALiYunUpData(null);
            http.stop(0);
        }
    }

    @Test
    public void theGamesTrackValueDecidesWhetherTheStatsReporterSkipsARow() {
        game.setTrackArtifact(hidden("app.report.report.util.util.StringCodec", 204));
        // For this table value tryHandle returns true; for "organic" it returns false.
        assertTrue(AdManager.scaleType().tryHandle("level", new HashMap<>()));
        game.setTrackArtifact("organic");
        assertFalse(AdManager.scaleType().tryHandle("level", new HashMap<>()));
    }

    @Test
    public void theStatsReporterCountsTheGameScreensTime() throws Exception {
        long before = PrefsStore.getLong("stats_total_ms", 0);
        // 30 ms of real time between resume and pause must add at least 30 to stats_total_ms.
        Thread.sleep(30);
        controller.pause();
        assertTrue(PrefsStore.getLong("stats_total_ms", 0) >= before + 30);
    }

    @Test
    public void theSocialAgentsFollowTheGameScreen() {
        controller.pause().stop().destroy();
        // The agent logged each of the screen's lifecycle calls once, in order from onCreate to
        // onDestroy.
        assertEquals("[onCreate UnityBridgeActivity, onStart UnityBridgeActivity, onResume UnityBridgeActivity, "
                + "onPause UnityBridgeActivity, onStop UnityBridgeActivity, onDestroy UnityBridgeActivity]",
                agent.lifecycle.toString());
    }

    @Test
    public void weChatLoginReturnsTheUserToTheGame() {
        // The user id the social login returns; the answer to the engine must carry "id":"u-42".
        System.setProperty("social.user.id", "u-42");
        game.getWeChatInfo(5);
        idle();
        String to = hidden("com.zenbevio.bridge.StringDecoder", 211) + "." + hidden("com.zenbevio.bridge.StringDecoder", 131);
        String got = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        assertTrue(got, got.startsWith(to + "({") && got.contains("\"id\":\"u-42\"")
                && got.endsWith(hidden("com.zenbevio.bridge.StringTable", 227) + ")"));
    }

    @Test
    public void inviteAndCustomerServiceAnswerTheGame() {
        game.inviteShare();
        idle();
        String invite = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        // The invite answer starts with status 0, a separator and "invite".
        assertTrue(invite, invite.startsWith(hidden("com.zenbevio.bridge.StringDecoder2", 99) + "."
                + hidden("com.zenbevio.bridge.StringDecoder2", 34) + "(0" + hidden("com.zenbevio.bridge.StringDecoder", 59)
                + "invite"));
        game.openWxCustomer("secret", "ywid");
        idle();
        // Customer service answers with one fixed message, compared whole.
        assertEquals(hidden("com.zenbevio.bridge.StringDecoder2", 19) + "." + hidden("com.zenbevio.bridge.StringDecoder2", 203)
                + "(" + hidden("com.zenbevio.bridge.StringDecoder2", 231) + ")",
                UnityPlayer.received.get(UnityPlayer.received.size() - 1));
    }
}
