/*
 * Drives a full sign-in through the platform facade while a UnityBridgeActivity game screen is up.
 * It checks that the float button is placed in that screen's content view and goes away when a
 * login fails. System properties name this app's package as the service package and fix the
 * account the game service answers with. tearDown clears both, releases the float manager and ends
 * the game screens, because all of this lives on past the test.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.host.GameCenterServiceStandIn;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.sdk.bridge.ChannelTestSupport;
import com.zenbevio.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The platform SDK's sign-in brings the float button up over the game screen; a failed one takes it down. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonLoginTest {
    private ActivityController<UnityBridgeActivity> game;

    @After
    public void tearDown() {
        MiFloatManager.getInstance().release();
        System.clearProperty(SDKConnection.SERVICE_PACKAGE_SETTING);
        System.clearProperty(GameCenterServiceStandIn.ACCOUNT_SETTING);
        ChannelTestSupport.endGames(game);
    }

    @Test
    public void signInThroughTheSdkShowsTheButtonOverTheGame() throws Exception {
        SdkTestSupport.reset();
        // Release any float button a previous test left, so isShown starts false.
        MiFloatManager.getInstance().release();
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, RuntimeEnvironment.getApplication().getPackageName());
        // The account is given as "uid:nickname".
        System.setProperty(GameCenterServiceStandIn.ACCOUNT_SETTING, "1001:Tester");
        MiAppInfo info = new MiAppInfo();
        info.setAppId("app-10");
        MiCommplatform.Init(RuntimeEnvironment.getApplication(), info, null);
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        // Stop the channel so that the only sign-in left is the one this test starts.
        ChannelTestSupport.stopChannel();
        MiCommplatform.getInstance().onUserAgreed(game.get());
        // Wait for both the bound service and the server config before signing in.
        SdkTestSupport.await(() -> SDKConnection.getService() != null && info.getServerConfig() != null);
        // a sign-in the game screen's channel began before it stopped ends first
        ChannelTestSupport.awaitSdkIdle();

        List<Integer> codes = new ArrayList<>();
        MiCommplatform.getInstance().miLogin(game.get(), (code, account) -> codes.add(code));
        SdkTestSupport.await(() -> !codes.isEmpty());
        // Advance the main looper by 100 ms so the work the sign-in posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Exactly one callback, with code 0.
        assertEquals(List.of(0), codes);
        assertTrue(MiFloatManager.getInstance().isShown());
        // The button's layout hangs from the game's own content view, not from a separate window.
        assertSame(game.get().findViewById(android.R.id.content),
                MiFloatManager.getFloatLayout(MiFloatManager.getInstance()).getParent());

        MiFloatManager.getInstance().onLoginFailed();
        // Run what the failure posted to the main looper before checking the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiFloatManager.getInstance().isShown());
    }
}
