/*
 * Exercises the facade's sign-in, purchase and order-report calls and checks the codes and
 * accounts they hand back. Answers arrive asynchronously, so each test waits on list sizes through
 * SdkTestSupport.await. connect() runs Init and consent and waits for a bound service and the
 * server config; tests that skip it reach the no-service paths, -102 and -18003. FakeService
 * scripts the service's sign-in answers to reach the error paths, and one test names a package
 * with no service so the SDK's own login screen takes over.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.host.GameCenterServiceStandIn;
import com.xiaomi.gamecenter.sdk.entry.ClientInfo;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.MiLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Sign-in, purchase and order report through the facade, as the channel plugin calls them. */
@RunWith(RobolectricTestRunner.class)
public class MiCommplatformAccountTest {
    /**
     * Sign-in callbacks add one code and one account each, so the two lists stay index-aligned;
     * pay callbacks add only codes.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<MiAccountInfo> accounts = new ArrayList<>();
    private final OnLoginProcessListener login = (code, account) -> {
        codes.add(code);
        accounts.add(account);
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // Each test starts with this app as the service package; tearDown clears it along with the
        // account setting.
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, RuntimeEnvironment.getApplication().getPackageName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(SDKConnection.SERVICE_PACKAGE_SETTING);
        System.clearProperty(GameCenterServiceStandIn.ACCOUNT_SETTING);
    }

    private void connect() throws InterruptedException {
        MiAppInfo info = new MiAppInfo();
        info.setAppId("app-1");
        MiCommplatform.Init(activity, info, null);
        MiCommplatform.getInstance().onUserAgreed(activity);
        // Waits for both conditions, so later calls see a bound service and the app's server
        // config.
        SdkTestSupport.await(() -> SDKConnection.getService() != null && info.getServerConfig() != null);
    }

    private void awaitCodes(int n) throws InterruptedException {
        // Blocks until at least n callbacks have come in.
        SdkTestSupport.await(() -> codes.size() >= n);
    }

    @Test
    public void loginThroughTheServiceGivesAndKeepsTheAccount() throws Exception {
        // "1001:Tester" becomes uid "1001" and nickname "Tester" on the returned account.
        System.setProperty(GameCenterServiceStandIn.ACCOUNT_SETTING, "1001:Tester");
        connect();

        MiCommplatform.getInstance().miLogin(activity, login);
        awaitCodes(1);

        assertEquals(List.of(0), codes);
        assertEquals("1001", accounts.get(0).getUid());
        assertEquals("Tester", accounts.get(0).getNikename());
        assertSame(accounts.get(0), MiCommplatform.getInstance().getMiAccountInfo());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        // The uid string is also kept as a number for stats: "1001" gives 1001.
        assertEquals(1001, GeneralStatInfo.getFuid());
    }

    @Test
    public void loginWithoutConnectedServiceGivesMinus102() throws Exception {
        // Without connect() no service is bound, so the callback gets -102 and a null account.
        MiCommplatform.getInstance().miLogin(activity, login);
        awaitCodes(1);

        assertEquals(List.of(-102), codes);
        assertNull(accounts.get(0));
    }

    @Test
    public void serviceErrorsGiveMinus102AndMinus116KeepsTheAccount() throws Exception {
        MiAccountInfo current = new MiAccountInfo("7", "Kept", "s");
        MiAppInfo info = new MiAppInfo();
        info.setAccount(current);
        // An account is put in appInfo directly, so the -116 answer has one to hand back.
        MiCommplatform.appInfo = info;
        // The four answers in order: the string "null" is neither a result nor an exception, so
        // miLogin returns null; then a -18008 result; then a thrown exception; then -116.
        LinkedList<Object> answers = new LinkedList<>(List.of("null", new LoginResult(-18008, null),
                new IllegalStateException("service died"), new LoginResult(-116, null)));
        // Installs the fake as the bound service without going through a real bind.
        SDKConnection.setService(SDKConnection.getInstance(), new FakeService(answers));

        for (int i = 1; i <= 4; i++) {
            MiCommplatform.getInstance().miLogin(activity, login);
            // Each login waits for its callback before the next starts, so the answers are used
            // one at a time and in order.
            awaitCodes(i);
        }

        assertEquals(List.of(-102, -102, -102, -116), codes);
        // The exception gives a null account, while -116 hands back the account already held in
        // appInfo.
        assertNull(accounts.get(2));
        assertSame(current, accounts.get(3));
    }

    @Test
    public void loginThroughTheSdkScreenReturnsItsResult() throws Exception {
        // With no service under this package name, the facade starts the SDK's own login activity.
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, "no.game.service");
        MiCommplatform.getInstance().miLogin(activity, login);
        SdkTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // The screen is built from the very intent the facade started, and typing "2002" then
        // signing in gives that uid to the listener.
        MiLoginActivity screen = Robolectric.buildActivity(MiLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.sdk_login_account)).setText("2002");
        screen.findViewById(R.id.sdk_login_sign_in).performClick();
        awaitCodes(1);

        assertEquals(List.of(0), codes);
        assertEquals("2002", accounts.get(0).getUid());
        // The screen finishes itself once the sign-in is done.
        assertTrue(screen.isFinishing());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void payIsAnsweredUnpaidByTheBilling() throws Exception {
        connect();
        MiBuyInfo buy = new MiBuyInfo();
        buy.setCpOrderId("order-1");
        buy.setProductCode("gem");
        buy.setCount(1);

        MiCommplatform.getInstance().miUniPay(activity, buy, codes::add);
        awaitCodes(1);

        // The connected service's billing answers this purchase with -18004.
        assertEquals(List.of(-18004), codes);
        // The same MiBuyInfo object is the last purchase the service recorded.
        assertSame(buy, GameCenterServiceStandIn.purchases.get(GameCenterServiceStandIn.purchases.size() - 1));
    }

    @Test
    public void invalidBuyInfoOrNoServiceGivesMinus18003() throws Exception {
        MiBuyInfo valid = new MiBuyInfo();
        valid.setCpOrderId("order-2");
        valid.setProductCode("gem");
        valid.setCount(1);

        // Before connect() there is no service, so even a valid order gets -18003; after it, an
        // empty MiBuyInfo gets the same code.
        MiCommplatform.getInstance().miUniPay(activity, valid, codes::add);
        awaitCodes(1);
        connect();
        MiCommplatform.getInstance().miUniPay(activity, new MiBuyInfo(), codes::add);
        awaitCodes(2);

        assertEquals(List.of(-18003, -18003), codes);
    }

    @Test
    public void orderReportReachesTheServer() throws Exception {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId("order-3");
        order.setDelivery(true);

        // No connection is needed; the report is made through ReqReportOrder, which records each
        // order it sends.
        MiCommplatform.getInstance().miReportOrder(order);
        SdkTestSupport.await(() -> ReqReportOrder.reported.contains(order));

        assertTrue(ReqReportOrder.reported.contains(order));
    }

    /**
     * The timeout turns a hang into a failure: an answer that comes before the wait starts must
     * not block run().
     */
    @Test(timeout = 10000)
    public void loginScreenAnswerBeforeTheWaitDoesNotHang() {
        // Runs on the test thread; with false and a null result the listener gets NO_SCREEN.
        new LoginResultTask(false, null, login).run();

        assertEquals(List.of(ActionTransferUtils.NO_SCREEN), codes);
    }

    @Test
    public void failedCallbackRegistrationTakesTheFailurePath() {
        SDKConnection connection = SDKConnection.getInstance();
        // Bind first, so the connection holds app info and the SDK version before the connect task
        // runs.
        connection.bind(activity, new MiAppInfo(), MiCommplatform.SDK_VERSION);
        // The service connects, but registering its callback throws.
        new ServiceConnectTask(new SdkServiceConnection(connection), new FakeService(new LinkedList<>()) {
            @Override
            public void registCallback(IGameCenterSDKCallback callback, ClientInfo clientInfo) {
                throw new IllegalStateException("service died");
            }
        }).run();

        // The failure leaves no service and the refused state.
        assertNull(SDKConnection.getService());
        assertEquals(SDKConnection.STATE_REFUSED, SDKConnection.getConnectState());
    }

    /** A game service answering each sign-in with the next of its answers ("null", a result or an exception). */
    private static class FakeService extends IGameCenterSDK.Stub {
        /**
         * Each miLogin takes the next answer with poll; once the list is empty poll gives null, so
         * miLogin returns null.
         */
        private final LinkedList<Object> answers;

        FakeService(LinkedList<Object> answers) {
            this.answers = answers;
        }

        @Override
        public LoginResult miLogin(String sdkVersion, String reserved, Bundle params) {
            Object answer = answers.poll();
            // A scripted exception is thrown to the caller, a LoginResult is returned, and
            // anything else becomes null.
            if (answer instanceof RuntimeException) {
                throw (RuntimeException) answer;
            }
            return answer instanceof LoginResult ? (LoginResult) answer : null;
        }

        @Override
        public int ConnServiceNew(MiAppInfo appInfo, ClientInfo clientInfo) {
            // Every connect answers 0.
            return 0;
        }

        @Override
        public void registCallback(IGameCenterSDKCallback callback, ClientInfo clientInfo) {
        }

        @Override
        public ErrorInfo getLastConnectError(String appId) {
            // There is never a last connect error to report.
            return null;
        }

        @Override
        public int miUniPay(MiBuyInfo buyInfo, String sdkVersion, String reserved) {
            return 0;
        }

        @Override
        public void disableAnti(String packageName, boolean disable) {
        }

        @Override
        public void disableHeartBeatReport(String packageName, boolean disable) {
        }
    }
}
