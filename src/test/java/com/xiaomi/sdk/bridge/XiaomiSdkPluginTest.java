/*
 * Robolectric tests drive the game screen, UnityBridgeActivity, through login, user info,
 * purchases, the spending limit, real-name checks, exit and query signing. They check the engine
 * messages gathered in UnityPlayer.received and the records kept by GameCenterServiceStandIn,
 * ReqReportOrder and PaySdk. Each test first calls start, which resets the platform SDK's static
 * and private state and launches a screen; System properties choose the service package, the
 * signed-in account and the IDs on record. Login and payment finish on posted callbacks, so await
 * and idle advance the main looper in 100 ms steps with short real sleeps. The @After method
 * clears the properties and flags, tears down SDK screens and then ends the game screens.
 */
package com.xiaomi.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.host.GameCenterServiceStandIn;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.hy.dj.PaySdk;
import com.zenbevio.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import app.core.common.base.util.PrefsStore;
import app.core.module.Signer;
import app.core.module.core.UsageTracker;
import core.plugin.common.plugin.PageEntry;
import core.plugin.common.plugin.SdkRoot;
import hidden.Placeholder;
import support.base.base.common.AssetDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaomiSdkPluginTest {

    /**
     * Game screens launched by start; destroy hands them all to endGames after each test.
     */
    private final List<ActivityController<UnityBridgeActivity>> started = new ArrayList<>();
    /**
     * SDK screens, such as the pay list and ID verification, that open brought up; destroy pauses,
     * stops and destroys each one before the game screens end.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void clear() {
        // Messages left by an earlier test would otherwise satisfy the contains checks and the
        // last-message checks.
        UnityPlayer.received.clear();
        // Without this, the exit tests' wasKilled checks could see a kill recorded by an earlier
        // test.
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void destroy() {
        ChannelTestSupport.stopChannel();
        System.clearProperty(SDKConnection.SERVICE_PACKAGE_SETTING);
        System.clearProperty(GameCenterServiceStandIn.ACCOUNT_SETTING);
        GameCenterServiceStandIn.paid = false;
        System.clearProperty(MessageRequestNewVerifyId.IDS_SETTING);
        // The auth-closable setting is a stored preference, so a test's setAuthForceClose(false)
        // would outlive it unless removed here.
        PrefsStore.remove(PayListActivity.SETTING_AUTH_CLOSABLE);
        for (ActivityController<? extends Activity> c : screens) {
            c.pause().stop().destroy();
        }
        // SDK screens are destroyed in the loop above before the game screens are ended here,
        // passed as one array.
        ChannelTestSupport.endGames(started.toArray(new ActivityController<?>[0]));
    }

    /**
     * The game screen as the launcher starts it, with a channel and a platform SDK of its own and the game service
     * stand-in signing in {@code account} (null: no one); returns once the channel's automatic login ended.
     */
    private UnityBridgeActivity start(String account) throws Exception {
        // The MiCommplatform singleton, app info and logged-in flag, and SDKConnection's service,
        // state and latch are cleared by reflection. Init and the screen's automatic login then
        // start from nothing rather than reusing the previous test's connection.
        ChannelTestSupport.stopChannel();
        set(MiCommplatform.class, null, "instance", null);
        MiCommplatform.appInfo = null;
        MiCommplatform.IS_LOGGED_IN = false;
        set(SDKConnection.class, SDKConnection.getInstance(), "service", null);
        set(SDKConnection.class, SDKConnection.getInstance(), "connectState", SDKConnection.STATE_NOT_CONNECTED);
        set(SDKConnection.class, SDKConnection.getInstance(), "connectLatch", null);
        // the game's identity with the platform (at run time it sits in settings under hidden names)
        MiAppInfo info = new MiAppInfo();
        info.setAppId("app-1");
        // Registers the app info on the freshly cleared platform before the screen is created.
        MiCommplatform.Init(RuntimeEnvironment.getApplication(), info, null);
        // The connection looks for the game service under this package; this app's package
        // provides it, while payOnTheList's "no.game.service" leaves it missing.
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, RuntimeEnvironment.getApplication().getPackageName());
        // The account is "uid:nickname"; with "u42:Ann", getUserInfo later answers uid u42 and
        // nickname Ann.
        if (account != null) {
            System.setProperty(GameCenterServiceStandIn.ACCOUNT_SETTING, account);
        } else {
            System.clearProperty(GameCenterServiceStandIn.ACCOUNT_SETTING);
        }
        // setup runs create, start and resume, and these start the channel's automatic login.
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        started.add(controller);
        // Stops waiting once login succeeded, or once the plugin has retried at least once and the
        // SDK is no longer busy. With a null account login never succeeds, so only the second
        // branch, or the 10 s limit, ends the wait.
        await(() -> plugin().loggedIn || (plugin().launchRetries > 0 && !touched()));
        // 25 more rounds of 100 ms looper time (2.5 s on the looper clock and at least 250 ms
        // real) let callbacks posted after the login result run before the test acts.
        for (int i = 0; i < 25; i++) {
            idle(100);
            Thread.sleep(10);
        }
        return controller.get();
    }

    /** Whether the platform SDK is still busy with a sign-in or purchase. */
    private static boolean touched() {
        try {
            // Reads the private touch flag of the current instance; a missing field fails the test
            // at once rather than returning false.
            Field field = MiCommplatform.class.getDeclaredField("touch");
            field.setAccessible(true);
            return field.getBoolean(MiCommplatform.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a private field by reflection; a null target is for static fields such as
     * MiCommplatform.instance.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper (100 ms a step) until {@code done} holds, at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline. Each round advances the looper by 100 ms and sleeps 10 ms of real
        // time so background threads can post back. A timeout returns quietly, and the caller's
        // next assertion then fails, showing the received messages.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(10);
        }
    }

    /**
     * The channel registered with SdkRoot; a different channel type there would fail the cast.
     */
    private static XiaomiSdkPlugin plugin() {
        return (XiaomiSdkPlugin) SdkRoot.getInstance().getChannel();
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock on and runs the tasks that fall due;
        // idle(0) runs only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Placeholder entry for a class in com.zenbevio.bridge at an index; the expected engine
     * messages are built from these entries.
     */
    private static String zb(String cls, int index) {
        return Placeholder.of("com.zenbevio.bridge." + cls, index);
    }

    /**
     * Expected purchase answer: target, dot, method, then the id-and-status part and the trade id
     * joined by a table separator inside parentheses. For example, payMessage(failed(1, "1"),
     * "T100") is the answer for unpaid order 1.
     */
    private static String payMessage(String orderNoAndMsg, String tradeId) {
        String common = Placeholder.of("app.common.core.util.strings.StringDecoder", 129);
        return zb("StringTable", 91) + "." + common + "(" + orderNoAndMsg + zb("StringTable", 140) + tradeId + ")";
    }

    /**
     * The order id, a separator, then the status text; failed(99, "-3") is the
     * missing-product-code answer.
     */
    private static String failed(int id, String msg) {
        return id + Placeholder.of("app.common.core.util.strings.StringDecoder", 244) + msg;
    }

    /**
     * The two fields orderPay reads: id picks the pay point (1 gives pay_point_1, 99 has none) and
     * orderId is the trade id echoed back in the answer.
     */
    private static HashMap<String, String> order(String id, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("orderId", orderId);
        return params;
    }

    @Test
    public void failedLoginReachesTheGame() throws Exception {
        // No account is set, so the service signs no one in and the explicit login(5) must end in
        // the failure message.
        UnityBridgeActivity activity = start(null);
        activity.login(5);
        await(() -> UnityPlayer.received.size() > 0);
        // One more simulated second lets further messages arrive; the check then looks for the
        // failure anywhere in the list.
        idle(1000);
        assertTrue(UnityPlayer.received.contains(zb("StringTable", 46) + "." + zb("StringTable", 5) + "(" + zb("StringDecoder", 222) + ")"));
    }

    @Test
    public void loginGivesTheResultThenTheUserInfoAndHidesTheEntry() throws Exception {
        UnityBridgeActivity activity = start(null);
        // Two seconds of looper time after the failed automatic login, so the entry button is in
        // place before it is looked up.
        idle(2000);
        FrameLayout entry = entrySlot(activity);
        assertNotNull(entry);
        assertTrue(((ImageView) entry.getChildAt(0)).getDrawable() instanceof AssetDrawable);

        // the player signs in to the game service
        System.setProperty(GameCenterServiceStandIn.ACCOUNT_SETTING, "u42:Ann");
        UnityPlayer.received.clear();
        // Now that an account is set, this login succeeds and must both answer success and take
        // down the entry button.
        activity.login(5);
        String success = zb("StringTable", 46) + "." + zb("StringTable", 5) + "(" + zb("StringDecoder", 117) + ")";
        await(() -> UnityPlayer.received.contains(success));
        assertTrue(UnityPlayer.received.toString(), UnityPlayer.received.contains(success));
        // On success the slot is hidden and its image removed.
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(0, entry.getChildCount());

        activity.getUserInfo(5);
        // A prefix only: the JSON carries u42 and Ann split from the account, and the message goes
        // on after the closing brace.
        String info = zb("StringDecoder", 211) + "." + zb("StringDecoder", 131) + "({\"uid\":\"u42\",\"nickname\":\"Ann\"}";
        assertTrue(UnityPlayer.received.toString(), UnityPlayer.received.stream().anyMatch(m -> m.startsWith(info)));
    }

    /**
     * Returns the first direct child of the content view that is a FrameLayout holding exactly one
     * ImageView, or null if none matches.
     */
    private static FrameLayout entrySlot(UnityBridgeActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof FrameLayout && ((FrameLayout) v).getChildCount() == 1 && ((FrameLayout) v).getChildAt(0) instanceof ImageView) {
                return (FrameLayout) v;
            }
        }
        return null;
    }

    @Test
    public void unpaidPurchaseIsReportedAndAnsweredAsFailed() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // paid is false, so the service reports order 1 unpaid and the game gets a failure with
        // status "1".
        activity.orderPay(order("1", "T100"));
        String unpaid = payMessage(failed(1, "1"), "T100");
        await(() -> UnityPlayer.received.contains(unpaid));
        assertTrue(UnityPlayer.received.toString(), UnityPlayer.received.contains(unpaid));
        // The last purchase handed to the service carries the product code mapped from id 1.
        assertEquals("pay_point_1", GameCenterServiceStandIn.purchases.get(GameCenterServiceStandIn.purchases.size() - 1).getProductCode());
        // The order report arrives later; wait for T100's record, then require it to be marked
        // undelivered.
        await(() -> ReqReportOrder.reported.stream().anyMatch(o -> o.getCpOrderId().equals("T100")));
        assertTrue(ReqReportOrder.reported.stream().anyMatch(o -> o.getCpOrderId().equals("T100") && !o.isDelivery()));
    }

    @Test
    public void purchaseWithoutProductCodeGivesMinus3() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // Id 99 has no product code, so the -3 answer is already the last message without any
        // waiting.
        activity.orderPay(order("99", "T99"));
        assertEquals(payMessage(failed(99, "-3"), "T99"), UnityPlayer.received.get(UnityPlayer.received.size() - 1));
    }

    @Test
    public void channelNotInitialisedGivesMinus2() throws Exception {
        UnityBridgeActivity activity = start(null);
        // A plugin that was never initialised, not the registered one; its listener receives the
        // entry synchronously, so result[0] can be read right after the call.
        XiaomiSdkPlugin fresh = new XiaomiSdkPlugin();
        final PageEntry[] result = new PageEntry[1];
        fresh.setPayListener(e -> result[0] = e);
        fresh.startPurchase(activity, new PageEntry(1, "T1", "pay_point_1", 600, ""));
        assertEquals(-2, result[0].getStatus());
    }

    @Test
    public void spendingLimitBlocksAMinorsOverLimitPurchase() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // With the limit switched on and the age level stored as 12, order 3 is refused before it
        // reaches the service.
        PrefsStore.putBoolean("usage_limit_enabled", true);
        // a 12-year-old, as the real-name check stores the level
        PrefsStore.putString(Placeholder.of("app.util.util.concurrent.concurrent.StringCipher", 83), "12");
        activity.orderPay(order("3", "T3"));
        // Runs the posted dialog show so getLatestDialog finds it showing.
        idle(0);
        assertEquals(payMessage(failed(3, "1 spending limit"), "T3"), UnityPlayer.received.get(UnityPlayer.received.size() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith(
                Placeholder.of("app.util.util.concurrent.concurrent.StringCipher", 51)));
        // The refused order never reached the game service.
        assertFalse(GameCenterServiceStandIn.purchases.stream().anyMatch(b -> b.getCpOrderId().equals("T3")));
    }

    @Test
    public void paidPurchaseCountsOnceAndWaitsUntilShipped() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // The service now reports purchases as paid, so the answer carries status 0 after a
        // different separator from failed().
        GameCenterServiceStandIn.paid = true;
        activity.orderPay(order("2", "T7"));
        String paid = payMessage(2 + zb("StringTable", 69) + "0", "T7");
        await(() -> UnityPlayer.received.contains(paid));
        assertTrue(UnityPlayer.received.toString(), UnityPlayer.received.contains(paid));
        SharedPreferences usage = activity.getSharedPreferences("usage_tracker", Context.MODE_PRIVATE);
        // After this one paid order the tracker's total is exactly 3000, so the purchase was added
        // once.
        assertEquals(3000, usage.getInt(Placeholder.of("app.util.util.concurrent.concurrent.StringCodec", 164), 0));

        // The list is built on another thread; the real sleep gives it time, and idle(0) delivers
        // the message it posts.
        activity.getUnshippedOrderListInThread();
        Thread.sleep(300);
        idle(0);
        String list = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        assertTrue(list, list.contains("\"orderId\":\"T7\""));
        // Marking T7 shipped leaves the unshipped list empty, "[]".
        activity.updateOrderState("T7");
        assertEquals("[]", activity.getUnshippedOrderList());
    }

    @Test
    public void spendingOfTheSameMonthLastYearIsReset() throws Exception {
        UnityBridgeActivity activity = start(null);
        // A tracker with its own preference name, so the game screen's usage_tracker data is
        // untouched.
        UsageTracker tracker = new UsageTracker();
        tracker.init("usage_test");
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The stored time is this month of last year; checkMonth must still reset the 1500 total
        // to 0, so the year counts as well as the month.
        tracker.prefs.edit().putLong(Placeholder.of("app.util.util.concurrent.concurrent.StringCodec", 127), lastYear.getTimeInMillis()).apply();
        tracker.total = 1500;
        tracker.checkMonth();
        assertEquals(0, tracker.getTotal());
    }

    @Test
    public void certificationResultReachesTheGame() throws Exception {
        UnityBridgeActivity activity = start(null);
        activity.certification("Ann", "110101199001011234");
        String sent = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        // The message starts with 1 and a separator, and authState then reads 1.
        assertTrue(sent, sent.startsWith(zb("StringTable", 117) + "." + zb("StringDecoder", 111) + "(1" + zb("StringTable", 201)));
        assertEquals(1, activity.authState());
    }

    /** The SDK's screen that {@code from} opened last, brought up. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes started intents from from in order and discards those for other components until
        // one for screen is found; each call consumes the queue, so the next call moves on.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())));
        // The screen is built from the captured intent, so it gets the extras the SDK put there.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The player presses Verify on the ID-verify screen and waits for its answer. */
    private void verify(MiVerifyActivity check) throws Exception {
        // The verify screen finishes itself once the answer comes back; idle(0) then runs the
        // result callbacks it posted.
        check.findViewById(R.id.sdk_verify_submit).performClick();
        await(check::isFinishing);
        idle(0);
    }

    @Test
    public void realNameCheckFromTheGameMayBeMadeUnclosableAndItsResultReachesTheGame() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // false hides the verify screen's close button and makes back do nothing, as checked
        // below.
        activity.setAuthForceClose(false);
        activity.openAuth();
        // openAuth starts the pay list, and the pay list starts the verify screen.
        MiVerifyActivity check = open(open(activity, PayListActivity.class), MiVerifyActivity.class);
        assertEquals(View.GONE, check.findViewById(R.id.sdk_verify_close).getVisibility());
        check.onBackPressed();
        assertFalse(check.isFinishing());
        // the player's ID is not on record: not certified
        verify(check);
        // the real-name result (the game screen reads its state under another hidden key, so it shows 1 before it)
        String result = zb("StringTable", 117) + "." + zb("StringDecoder", 111) + "(1" + zb("StringTable", 201) + "{\"" + zb("StringDecoder", 12);
        String sent = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        assertTrue(sent, sent.startsWith(result + "\":1}"));

        // Puts u42 on record with a birth date 30 years ago in yyyyMMdd form. The next check must
        // then answer 0 with an age of 30, and authState becomes 0.
        System.setProperty(MessageRequestNewVerifyId.IDS_SETTING, "u42:" + LocalDate.now().minusYears(30).format(DateTimeFormatter.BASIC_ISO_DATE));
        activity.openAuth();
        verify(open(open(activity, PayListActivity.class), MiVerifyActivity.class));
        sent = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        // The escaped quote shows that the age sits inside a JSON string nested in the outer
        // object.
        assertTrue(sent, sent.startsWith(result + "\":0,") && sent.contains("\\\":30}"));
        assertEquals(0, activity.authState());
    }

    /** The game pays where the game service is missing: the SDK's pay list comes up and the player picks method 1. */
    private void payOnTheList(UnityBridgeActivity game, Runnable pay, String answer) throws Exception {
        // An unknown package leaves the game service missing, so paying brings up the SDK's pay
        // list.
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, "no.game.service");
        pay.run();
        PayListActivity list = open(game, PayListActivity.class);
        // the sign-in again after an unpaid answer goes through the game service
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, game.getPackageName());
        // The pay list first opens ID verification; it passes because the caller put the ID on
        // record.
        verify(open(list, MiVerifyActivity.class));
        // PaySdk records the payment as "method1:orderId:productCode:1".
        list.findViewById(R.id.sdk_pay_method_1).performClick();
        await(() -> UnityPlayer.received.contains(answer));
        assertTrue(UnityPlayer.received.toString(), UnityPlayer.received.contains(answer));
        // Wait for the SDK to go idle so the next payment starts from a quiet SDK.
        ChannelTestSupport.awaitSdkIdle();
    }

    @Test
    public void payWithTypeAndCashMoneyReachThePayListAndTheGameHearsUnpaid() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // u42 born 1990, on record so verification passes in both rounds below.
        System.setProperty(MessageRequestNewVerifyId.IDS_SETTING, "u42:19900101");
        // orderPayWithType with order "R1" uses pay_point_1; cashMoney with id "2" and order "C2"
        // uses pay_point_2. Both are answered unpaid with status "1".
        payOnTheList(activity, () -> activity.orderPayWithType(1, 50, 1, "R1"), payMessage(failed(1, "1"), "R1"));
        payOnTheList(activity, () -> activity.cashMoney(30, "2", "C2", 30f, 300), payMessage(failed(2, "1"), "C2"));
        assertTrue(PaySdk.payments.containsAll(List.of("method1:R1:pay_point_1:1", "method1:C2:pay_point_2:1")));
    }

    @Test
    public void exitWithoutAccountEndsTheProcessPath() throws Exception {
        UnityBridgeActivity activity = start(null);
        // With no account signed in, exit finishes the screen and kills the process without a
        // dialog.
        activity.applicationExit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitDialogConfirmExitsTheGame() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // With an account the exit dialog shows; confirming finishes the screen without killing
        // the process.
        activity.applicationExit();
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitWithNoDialogPossibleEndsTheProcessPath() throws Exception {
        UnityBridgeActivity activity = start("u42:Ann");
        // A finishing screen cannot show the dialog, so exit takes the kill path instead.
        activity.finish();
        activity.applicationExit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void statusQueryIsSortedAndItsSignatureStopsAtTheHiddenCharset() {
        // The map iterates in reverse order, so the expected "a…1…b…2…" output shows that
        // buildQuery sorts keys itself; every pair, the last included, ends with the separator.
        Map<String, String> params = new TreeMap<>((a, b) -> b.compareTo(a));
        params.put("b", "2");
        params.put("a", "1");
        String eq = Placeholder.of("app.util.util.misc.StringDecoder", 6);
        String amp = Placeholder.of("app.util.util.misc.StringDecoder2", 217);
        assertEquals("a" + eq + "1" + amp + "b" + eq + "2" + amp, Signer.buildQuery(params));
        try {
            // fail() throws AssertionError, an Error rather than an Exception, so neither catch
            // below swallows it.
            Signer.sign(params, "secret");
            fail();
        } catch (UnsupportedEncodingException e) {
            // the key's charset is a hidden string: the signature, and so the post, stop here
        } catch (Exception e) {
            fail(e.toString());
        }
    }
}
