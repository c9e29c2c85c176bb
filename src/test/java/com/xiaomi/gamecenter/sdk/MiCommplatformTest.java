/*
 * Checks what the facade does after the player's consent. With an app id it collects info and
 * connects the game service, and the init listener gets code 0; without one the connection is
 * refused, the listener gets STATE_REFUSED and the service is named as the failed module. It also
 * checks the exit flow, both through its confirm dialog and with no activity. agree() registers a
 * listener that records each init result and waits for the first.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiCommplatformTest {
    private final List<Integer> codes = new ArrayList<>();
    /**
     * The failed-module list of each init callback, index-aligned with codes.
     */
    private final List<List<String>> failed = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        System.setProperty(SDKConnection.SERVICE_PACKAGE_SETTING, RuntimeEnvironment.getApplication().getPackageName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(SDKConnection.SERVICE_PACKAGE_SETTING);
    }

    private void agree(String appId) throws InterruptedException {
        MiAppInfo info = new MiAppInfo();
        info.setAppId(appId);
        MiCommplatform.Init(activity, info, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> failedModules, int code) {
                failed.add(failedModules);
                codes.add(code);
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
        MiCommplatform.getInstance().onUserAgreed(activity);
        SdkTestSupport.await(() -> !codes.isEmpty());
    }

    @Test
    public void consentCollectsInfoAndConnectsTheGameService() throws Exception {
        agree("app-1");

        // The server config can come after the init callback, so it is waited for separately.
        SdkTestSupport.await(() -> MiCommplatform.appInfo.getServerConfig() != null);

        assertEquals(List.of(0), codes);
        assertTrue(failed.get(0).isEmpty());
        assertEquals("app-1", MiCommplatform.appInfo.getServerConfig().getString("appId"));
        assertNotNull(SDKConnection.getService());
        // A connect state of 0 goes with a bound service.
        assertEquals(0, SDKConnection.getConnectState());
        assertNotNull(AppInfoHelper.getChannelId(activity));
        assertNotNull(MiCommplatform.getInstance().getPatchConfig());
    }

    @Test
    public void connectionRefusedWithoutAppIdTakesTheFailurePath() throws Exception {
        agree(null);

        assertEquals(List.of(SDKConnection.STATE_REFUSED), codes);
        assertEquals(List.of("service"), failed.get(0));
        assertNull(SDKConnection.getService());
        // The refusal is kept as the connection's last error, with code 1.
        assertEquals(1, SDKConnection.getInstance().getLastError().getCode());
        // The toast is posted asynchronously, so it is waited for.
        SdkTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void exitDialogButtonAnswersTheExitListenerAndLetsTheServiceGo() throws Exception {
        agree("app-1");
        // Drop the init code so that only the exit answer is left.
        codes.clear();
        MiCommplatform.getInstance().miAppExit(activity, codes::add);
        SdkTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms the exit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkTestSupport.await(() -> !codes.isEmpty());

        // The service is let go after the confirm, possibly later than the callback, so it is
        // waited for.
        SdkTestSupport.await(() -> SDKConnection.getService() == null);

        assertEquals(List.of(MiCommplatform.EXIT_CONFIRMED), codes);
        assertFalse(dialog.isShowing());
        assertNull(SDKConnection.getService());
    }

    @Test
    public void exitWithoutAnActivityEndsDirectly() {
        // With no activity there is no dialog; the listener gets EXIT_DIRECT at once, without any
        // waiting.
        MiCommplatform.getInstance().miAppExit(null, codes::add);

        assertEquals(List.of(MiCommplatform.EXIT_DIRECT), codes);
    }
}
