/*
 * Tests the game screen's calls that go to a game server, which here runs on loopback and records
 * each request in its calls list and answers from its config map. Before each test the server
 * starts, its URL goes into a system property, and only then is the screen built, so the screen
 * reads that address at start-up. Each test calls a screen method and then polls the engine's
 * received list for the reply. The reply it looks for is built by calling the screen's own result
 * method through expected(). After each test the games end, the server stops, and the property and
 * game-system URL are reset.
 */
package com.zenbevio.bridge;

import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.sdk.bridge.ChannelTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.game.server.GameServerStandIn;
import hidden.Placeholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screen's game-server features, answered by the game-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class GameServerFeaturesTest {

    /**
     * Fresh per test; calls and config are read and filled by the tests to check requests and
     * choose answers.
     */
    private GameServerStandIn server;
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void start() throws Exception {
        server = GameServerStandIn.start();
        // Must be set before buildActivity below, since the screen reads the server address while
        // it is created.
        System.setProperty(AnalyticsBridge.GAME_SERVER_SETTING, server.url());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        activity = controller.get();
        // Runs whatever start-up posted to the main thread, and the clear after it then drops any
        // messages that start-up sent to the engine, so each test sees only its own replies.
        shadowOf(Looper.getMainLooper()).idle();
        UnityPlayer.received.clear();
    }

    @After
    public void stop() {
        // Ends the games first, so that no replies come in while the server is stopped and the
        // settings are reset.
        ChannelTestSupport.endGames(controller);
        server.stop();
        System.clearProperty(AnalyticsBridge.GAME_SERVER_SETTING);
        // Resets the game-system address that gameSystemQueryComesBack points at the server, so it
        // does not leak into later tests.
        AnalyticsBridge.getInstance().setGameSystemUrl("", "");
    }

    /** Waits for the game to receive a message holding this text and returns it. */
    private static String receives(String part) throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep, about ten seconds in all. Each round idles the
        // main looper so replies posted there reach the engine before the scan.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Scans under the list's own lock, so appends made during the scan do not happen
            // mid-iteration.
            synchronized (UnityPlayer.received) {
                for (String message : UnityPlayer.received) {
                    if (message.contains(part)) {
                        return message;
                    }
                }
            }
            Thread.sleep(20);
        }
        // On timeout the whole received list goes into the message, which shows what did arrive
        // instead.
        throw new AssertionError(part + " not in " + UnityPlayer.received);
    }

    /** What the game gets from the screen's own result method with these arguments. */
    private static String expected(Runnable handler) {
        // The handler appends one message at index n, and remove(n) takes it back out. The
        // reference text is returned without staying in the list, where receives could match it in
        // place of the real reply. If the handler appends nothing, remove(n) throws.
        int n = UnityPlayer.received.size();
        handler.run();
        return UnityPlayer.received.remove(n);
    }

    private static String user() {
        return AnalyticsBridge.getInstance().getUuid();
    }

    @Test
    public void rankDataSubmittedComesBackInTheRankInfo() throws Exception {
        activity.sumbitRankData("u1", 100, 0, 30, 1);
        activity.sumbitRankData("u2", 101, 0, 90, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to about five seconds (250 × 20 ms) until the server has recorded both
        // submissions, so the rank query sees them.
        for (int i = 0; i < 250 && server.calls.size() < 2; i++) {
            Thread.sleep(20);
        }
        activity.inviteGetRankInfo();
        // Removing ")" from the expected text lets it match inside a longer reply that carries the
        // rank list after the leading arguments.
        String message = receives(expected(() -> activity.requestInviteInfoCallUnity(0, "2", "")).replace(")", ""));
        // Ranking is by score, highest first: u2 with 90 must come before u1 with 30.
        assertTrue(message, message.indexOf("\"score\":\"90\"") < message.indexOf("\"score\":\"30\""));
        assertTrue(message, message.indexOf("\"userId\":\"u2\"") < message.indexOf("\"userId\":\"u1\""));
    }

    @Test
    public void netCashWithdrawTakesFromTheCoinsAwarded() throws Exception {
        activity.netCashAwardCoins(50);
        receives(expected(() -> activity.requestNetCashInfoCallUnity(0, "50.0", "")));
        // 80 exceeds the 50 awarded, so the server's refusal text comes back and the balance stays
        // at 50.0. The later 30 then leaves 20.0.
        activity.netCashWithdraw("wx", 80, 0f);
        receives("balance 50.0 < 80.0");
        activity.netCashWithdraw("wx", 30, 0f);
        receives(expected(() -> activity.requestNetCashInfoCallUnity(0, "20.0", "")));
    }

    @Test
    public void netCashRecordsAndWithdrawConfigReachTheGame() throws Exception {
        activity.netCashAwardCoins(50);
        receives(expected(() -> activity.requestNetCashInfoCallUnity(0, "50.0", "")));
        // This withdrawal of 10 is recorded under wxA and lowers the balance from 50.0 to 40.0.
        activity.netCashGetNewWithDraw("wxA", "1", 10f);
        receives(expected(() -> activity.requestNetCashInfoCallUnity(0, "40.0", "")));
        activity.netCashGetRecordRequire("wxB");
        // An openId with no withdrawals gets an empty JSON array, not a failure.
        receives(expected(() -> activity.requestNetCashInfoCallUnity(0, "[]", "")));
        activity.netCashGetRecordRequire("wxA");
        assertTrue(receives("\"openId\":\"wxA\"").contains("\"amount\":\"10.0\""));
        // The withdraw config is served verbatim from the config map and passed to the game
        // unchanged.
        server.config.put("netCashGetWithDrawConfig", "[1,5,10]");
        activity.netCashGetWithDrawConfig();
        receives(expected(() -> activity.requestNetCashInfoCallUnity(0, "[1,5,10]", "")));
    }

    @Test
    public void pvpWithdrawPaysAnAwardedOrderOnce() throws Exception {
        activity.pvpReceiveAward("o1");
        receives(expected(() -> activity.requestPvpInfoCallUnity(0, "o1", user())));
        // The award reply is exactly the same text as a later successful withdrawal of o1, so it
        // is cleared here. Otherwise receives could match it in place of the withdrawal's own
        // reply.
        UnityPlayer.received.clear();
        activity.pvpWithDraw("never-awarded");
        // Withdrawing an order that was never awarded answers code 2. Paying o1 answers 0, and a
        // second withdrawal of o1 answers 3.
        receives(expected(() -> activity.requestPvpInfoCallUnity(2, "never-awarded", user())));
        activity.pvpWithDraw("o1");
        receives(expected(() -> activity.requestPvpInfoCallUnity(0, "o1", user())));
        activity.pvpWithDraw("o1");
        receives(expected(() -> activity.requestPvpInfoCallUnity(3, "o1", user())));
    }

    @Test
    public void userDataReportedComesBackWithWhatWasSent() throws Exception {
        activity.reportUserData("s1");
        receives(expected(() -> activity.reportUserDataCallUnity("s1", 0, android.os.Build.MODEL)));
        activity.reportUserData("s2");
        receives(expected(() -> activity.reportUserDataCallUnity("s2", 0, android.os.Build.MODEL)));
    }

    @Test
    public void pvpGameStartAnswersTheMatchForTheUser() throws Exception {
        activity.pvpGameStart("p1");
        receives(expected(() -> activity.requestPvpInfoCallUnity(0, "match-1", user())));
        // Index 0 is this test's only request, so its pname field must carry the name passed in.
        assertEquals("p1", server.calls.get(0).get("pname"));
    }

    @Test
    public void surveyOfferedByTheServerReachesTheGame() throws Exception {
        // The survey state is 0 before any config is fetched and 1 after the server offers a
        // survey.
        assertEquals(0, activity.getSurveyResState());
        server.config.put("getSurveyWinConfig", "{\"id\":\"s7\"}");
        activity.getSurveyWinConfig();
        receives(expected(() -> activity.requestSurveyCallUnity("s7", user())));
        assertEquals(1, activity.getSurveyResState());
    }

    @Test
    public void cdKeyGivesItsRewardOnce() throws Exception {
        server.config.put("cdkey.K1", "gold100");
        activity.useCDKey("K1");
        receives(expected(() -> activity.requestCDKeyCallUnity("gold100", "K1", "")));
        activity.useCDKey("K1");
        // A second use of the same key gets an empty reward and the server's error text.
        receives(expected(() -> activity.requestCDKeyCallUnity("", "K1", "key K1 already used")));
    }

    @Test
    public void gameSystemReportComesBackInItsQuery() throws Exception {
        // Points the game system at the loopback server with the type "sys". The query below must
        // carry that type.
        activity.setGameSystemUrl(server.url(), "sys");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("vip", "3");
        activity.gameSystemReport("acc9", 600, 7, 12, extra, "a", "b");
        receives("\"call\":\"gameSystemReport\"");
        activity.gameSystemQuery("acc9", "port", "s1", "g1", 1, 0, 600, 7, extra, "a", "b", "c");
        String payload = receives("\"call\":\"gameSystemLogin\"");
        // The extra data is sent as a JSON string inside the JSON payload, so its quotes appear
        // backslash-escaped.
        assertTrue(payload, payload.contains("acc9")
                && payload.contains("\\\"n2\\\":\\\"600\\\""));
        // Index 1 is the query, which follows the report at index 0.
        Map<String, String> query = server.calls.get(1);
        assertEquals("1002", query.get("code"));
        assertEquals("sys", query.get("type"));
    }

    @Test
    public void gameConfigFetchedAnswersTheConfigGetters() throws Exception {
        // The data field is itself a JSON string, which the screen parses again to answer
        // CDKeyIsSupport and getConfigValue.
        server.config.put("initGameConfig", "{\"isPay\":1,\"data\":\"{\\\"cdKey\\\":true,\\\"music\\\":\\\"on\\\"}\"}");
        assertFalse(activity.CDKeyIsSupport());
        activity.initGameConfig(5);
        receives(expected(() -> activity.requestGameParamCallUnity("", 1)));
        assertTrue(activity.CDKeyIsSupport());
        assertEquals("on", activity.getConfigValue("music"));
    }

    @Test
    public void pushHandedToTheServerTellsTheGameItIsOn() throws Exception {
        activity.notifyNotification(0, "come back", 1000L, 4, new HashMap<>());
        receives(expected(() -> activity.requestPushInfoCallUnity(true)));
        assertEquals("come back", server.calls.get(0).get("title"));
    }

    @Test
    public void wordListFromTheServerFiltersOnTheDeviceAlone() throws Exception {
        server.config.put("wordFilterUpdate", "{\"words\":[\"bad\",\"worse\"]}");
        activity.wordFilterUpdate();
        // Waits until the filter masks "bad", which shows the word list has arrived. It gives up
        // after about five seconds.
        for (int i = 0; i < 250 && activity.wordFilter("bad").equals("bad"); i++) {
            Thread.sleep(20);
        }
        // With the server stopped, the filtering below can only use the list held on the device.
        // Each word is masked with one asterisk per letter, so "worse" becomes five.
        server.stop();
        assertEquals("a *** and ***** day", activity.wordFilter("a bad and worse day"));
    }

    @Test
    public void serverPageOpensInTheBrowser() {
        activity.openRank();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url() + "/page/rank", intent.getDataString());
    }

    @Test
    public void withTheServerStoppedTheGameGetsTheFailure() throws Exception {
        server.stop();
        activity.getInviteInfo();
        // With no server answering, the invite reply carries -1 and the status text "HTTP 0".
        receives(expected(() -> activity.requestInviteInfoCallUnity(-1, "HTTP 0", "")).replace(")", ""));
        activity.getLoginNoticeConfig();
        String notice = receives(Placeholder.of("com.zenbevio.bridge.StringTable", 178) + "({");
        assertTrue(notice, notice.contains("\"code\":-1"));
    }
}
