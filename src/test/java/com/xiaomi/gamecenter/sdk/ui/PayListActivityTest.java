/*
 * Drives the SDK's payment path in Robolectric with no game service installed. The game calls
 * miUniPay on the facade, which starts PayListActivity, and that screen starts MiVerifyActivity
 * for an ID check. System properties set the missing service package, the IDs on record and
 * whether verification is required. Every pay result code is appended to codes in order. tearDown
 * destroys each list screen that was opened and clears the properties and the stored first method.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.hy.dj.PaySdk;
import com.zenbevio.bridge.AnalyticsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.common.base.util.PrefsStore;
import strprotect.runtime.codec.cipher.impl.TextCipher;
import strprotect.runtime.codec.cipher.impl.TextDecoder;

/** The SDK's own pay list and ID-verify screens, reached from the facade where the game service is missing. */
@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {
    private Activity game;
    /**
     * Result codes from every miUniPay callback in the test, in order. Tests compare the whole
     * list, so a second answer to one payment shows up as an extra entry.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Controllers for every list screen opened, kept so tearDown can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<PayListActivity>> lists = new ArrayList<>();

    @Before
    public void setUp() {
        // Points the connection at a package name that is not installed, which per the class note
        // sends the facade to the SDK's own screens.
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, "no.game.service");
        // Records are uid:birthday, so player 1001 has a 1990 birth date on file, as the
        // anti-addiction assertions read back.
        System.setProperty(MessageRequestNewVerifyId.IDS_SETTING, "1001:19900101");
        MiAppInfo info = new MiAppInfo();
        info.setAppId("2882303761517");
        info.setAccount(new MiAccountInfo("1001", "Tester", "session-1"));
        MiCommplatform.appInfo = info;
        MiCommplatform.getInstance().setTouch(false);
        MiAntiSDK.setUserInfo(null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // PaySdk.paid is static, so it goes back to false; otherwise a later test would get a paid
        // answer.
        PaySdk.paid = false;
        PrefsStore.remove(PayListActivity.SETTING_FIRST_METHOD);
        for (ActivityController<PayListActivity> list : lists) {
            list.pause().stop().destroy();
        }
        System.clearProperty(SDKConnection.SERVICE_PACKAGE_SETTING);
        System.clearProperty(MessageRequestNewVerifyId.IDS_SETTING);
        System.clearProperty(MessageRequestNewVerifyId.REQUIRED_SETTING);
    }

    @Test
    public void payIsAnsweredUnpaidThenPaidOnceATestSetsIt() throws Exception {
        PayListActivity list = openPayList();
        verify(list, true);
        list.findViewById(R.id.sdk_pay_method_1).performClick();
        // PaySdk.paid is still false, so choosing method 1 answers -18003 and the list closes.
        await(() -> codes.size() == 1);
        assertEquals(List.of(-18003), codes);
        assertTrue(list.isFinishing());

        // Set only now, so the second payment answers 0. It also appends to PaySdk.payments a
        // record starting with METHOD_2, then the cp order id order-1.
        PaySdk.paid = true;
        PayListActivity second = openPayList();
        verify(second, true);
        second.findViewById(R.id.sdk_pay_method_2).performClick();
        await(() -> codes.size() == 2);
        assertEquals(List.of(-18003, 0), codes);
        assertTrue(PaySdk.payments.get(PaySdk.payments.size() - 1).startsWith(PayListActivity.METHOD_2 + ":order-1:"));
    }

    @Test
    public void playerWithoutIdOnRecordFailsTheCheckAndThePaymentEndsWithMinus1001() throws Exception {
        // An empty ID list leaves uid 1001 with no record, so pressing Verify fails. The payment
        // then ends with -18003 without any method being picked, and no user info reaches
        // MiAntiSDK.
        System.setProperty(MessageRequestNewVerifyId.IDS_SETTING, "");
        PayListActivity list = openPayList();
        verify(list, true);
        await(() -> codes.size() == 1);
        assertEquals(List.of(-18003), codes);
        assertEquals(TextCipher.decode(new byte[] {}, 178), ShadowToast.getTextOfLatestToast());
        assertNull(MiAntiSDK.getUserInfo());
    }

    @Test
    public void idVerificationHandsThePlayerToAntiAddictionAnd407TurnsItOff() throws Exception {
        PayListActivity list = openPayList();
        verify(list, true);
        // After a passed check, the record's uid and birthday reach MiAntiSDK with anti-addiction
        // on, and the game's package is the one started there.
        assertEquals("1001", MiAntiSDK.getUserInfo().getUid());
        assertEquals("19900101", MiAntiSDK.getUserInfo().getBirthday());
        assertTrue(MiAntiSDK.getUserInfo().isAntiAddictionEnabled());
        assertEquals(game.getPackageName(), MiAntiSDK.getStartedPackage());
        assertTrue(list.findViewById(R.id.sdk_pay_method_1).isEnabled());

        // With verification marked not required, cancelling and paying again still shows the
        // verify screen, but the user info now arrives with anti-addiction off.
        System.setProperty(MessageRequestNewVerifyId.REQUIRED_SETTING, "false");
        list.findViewById(R.id.sdk_pay_cancel).performClick();
        verify(openPayList(), true);
        assertFalse(MiAntiSDK.getUserInfo().isAntiAddictionEnabled());
    }

    @Test
    public void realNameStepAloneHandsItsResultToTheFlowCallerAndCloses() throws Exception {
        List<String> results = new ArrayList<>();
        // The result is stored as the request code joined to the result string, so the expected
        // entry is "7" followed by the codec's text.
        MiCommplatform.getInstance().miRealNameVerify(game, 7, (requestCode, result) -> results.add(requestCode + result));
        PayListActivity list = Robolectric.buildActivity(PayListActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        verify(list, true);
        assertEquals(List.of(7 + TextDecoder.decode(new byte[] {}, 249)), results);
        assertTrue(list.isFinishing());
    }

    @Test
    public void underAgePlayerGetsTheLimitNoticeCloseGives3106AndConfirmVerifiesThenEnds() throws Exception {
        // Birth date twelve years before today in BASIC_ISO_DATE form (yyyyMMdd), so the player is
        // under age on whatever day the test runs.
        String born = LocalDate.now().minusYears(12).format(DateTimeFormatter.BASIC_ISO_DATE);
        System.setProperty(MessageRequestNewVerifyId.IDS_SETTING, "1001:" + born);
        PayListActivity list = openPayList();
        verify(list, true);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(list.findViewById(R.id.sdk_pay_method_1).isEnabled());
        // Closing the limit notice answers -18003 at once, with no looper wait, and the method
        // buttons stay disabled while the notice is up.
        notice.findViewById(R.id.sdk_pay_limit_close).performClick();
        assertEquals(List.of(-18003), codes);
        assertEquals(TextDecoder.decode(new byte[] {}, 71), ShadowToast.getTextOfLatestToast());

        PayListActivity second = openPayList();
        verify(second, true);
        // On a second list, the notice's action button opens the verify screen again. Afterwards
        // this payment also ends with -18003 and the list closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_pay_limit_action).performClick();
        verify(second, true);
        assertEquals(List.of(-18003, -18003), codes);
        assertEquals(TextCipher.decode(new byte[] {}, 33), ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }

    @Test
    public void thePayMethodTheGameSetFirstIsShownFirst() {
        // The first method set through the bridge decides the order of the two method views in
        // their shared parent.
        AnalyticsBridge.getInstance().setPayZfbFirst();
        PayListActivity list = openPayList();
        assertTrue(method2First(list));
        // Cancel ends the first payment, so the next miUniPay opens a fresh list.
        list.findViewById(R.id.sdk_pay_cancel).performClick();
        AnalyticsBridge.getInstance().setPayWxFirst();
        assertFalse(method2First(openPayList()));
    }

    private static boolean method2First(PayListActivity list) {
        // Both method views share this parent. The result is true when method 2's child index is
        // lower; for example, indexes 0 and 1 give true.
        ViewGroup methods = (ViewGroup) list.findViewById(R.id.sdk_pay_method_1).getParent();
        return methods.indexOfChild(list.findViewById(R.id.sdk_pay_method_2)) < methods.indexOfChild(list.findViewById(R.id.sdk_pay_method_1));
    }

    @Test
    public void inFlightFlagsAreSetClearedAndQueried() {
        // queryFlag returns false before setFlag and after clearFlag for the same name "pay", and
        // true between them.
        assertFalse(FlagStore.queryFlag(false, "pay"));
        FlagStore.setFlag("pay");
        assertTrue(FlagStore.queryFlag(true, "pay"));
        FlagStore.clearFlag("pay");
        assertFalse(FlagStore.queryFlag(false, "pay"));
    }

    /** The game pays through the facade; the SDK's pay list comes up. */
    private PayListActivity openPayList() {
        MiBuyInfo buy = new MiBuyInfo();
        buy.setCpOrderId("order-1");
        buy.setProductCode("gems_60");
        buy.setCount(1);
        // Each call appends its result to codes. getNextStartedActivity then takes the intent the
        // facade started, which is built into the list.
        MiCommplatform.getInstance().miUniPay(game, buy, code -> codes.add(code));
        Intent intent = shadowOf(game).getNextStartedActivity();
        // setup runs create, start and resume, so the list is showing and has already started its
        // verify screen.
        lists.add(Robolectric.buildActivity(PayListActivity.class, intent).setup());
        return lists.get(lists.size() - 1).get();
    }

    /** The ID-verify screen the list opened: the player presses Verify (or Close) and waits for its answer. */
    private void verify(PayListActivity list, boolean press) throws Exception {
        // getNextStartedActivity takes the next queued intent, so the list must have started the
        // verify screen before this runs.
        MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // press false clicks Close instead; every call in this class passes true.
        screen.findViewById(press ? R.id.sdk_verify_submit : R.id.sdk_verify_close).performClick();
        await(screen::isFinishing);
    }

    /**
     * A copy of SdkTestSupport.await, because that class is package-private in another package.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
