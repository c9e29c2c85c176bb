/*
 * Checks how the facade wires its parts together once the player has agreed. Screen lifecycles
 * feed the float button, the message marquee and the anti-addiction side; a pending crash notice
 * forces its screen; anti switches go to a connected service according to its version. Other tests
 * cover connect-failure handling, the service link, the real-name check, fault and regular notices
 * with their data reports, the reward query and the two-button dialog. setUp runs Init and consent
 * on a fresh game activity and idles the main looper so posted work is done; tearDown clears the
 * System properties and the anti SDK's activity, which outlive each test.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.host.GameCenterServiceStandIn;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.ReqNotice;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import encrypted.strings.runtime.decode.support.StringDecoder2;

/** The platform SDK's parts as the facade joins them once the player agreed. */
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {
    private ActivityController<Activity> game;
    private MiCommplatform platform;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // Release the message manager so messages from earlier tests are gone.
        SDKMessageManager.getInstance().release();
        game = Robolectric.buildActivity(Activity.class).setup();
        MiAppInfo info = new MiAppInfo();
        info.setAppId("app-8");
        MiCommplatform.Init(game.get(), info, null);
        platform = MiCommplatform.getInstance();
        platform.onUserAgreed(game.get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty(VerifyID.VERIFIED_SETTING);
        System.clearProperty(ReqNotice.NOTICE_SETTING);
        System.clearProperty(MessageRequest_GetFaultNotice.FAULT_SETTING);
        MiAntiSDK.setActivity(null);
    }

    @Test
    public void screensResumedPausedAndLeftReachFloatMessagesAndAnti() {
        MiFloatManager.getInstance().onLoginSucceeded(); // the float button shows once the player signed in
        // A second screen is created; after idling, it is the activity held by both the float
        // manager and the facade.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screen.get(), MiFloatManager.getInstance().getActivity());
        assertSame(screen.get(), MiCommplatform.foregroundActivity.get());
        assertTrue(MiFloatManager.getInstance().isShown());
        // Exactly one toast has been shown by this point.
        assertEquals(1, ShadowToast.shownToastCount());

        // Pausing the screen hides the button and pauses the marquee.
        screen.pause();
        assertFalse(MiFloatManager.getInstance().isShown());
        assertTrue(MiFloatManager.getInstance().isMarqueePaused());

        SDKMessageManager.getInstance().onMessage(new MiMsgEntity("gift", true));
        // A message comes in before both screens are destroyed; all references are then cleared,
        // including the menu's message.
        screen.stop().destroy();
        game.pause().stop().destroy();
        assertNull(MiFloatManager.getInstance().getActivity());
        assertNull(FloatMenuManager.getInstance().getMessage());
        assertNull(MiMsgManager.getInstance().getActivity());
    }

    @Test
    public void pendingCrashNoticeForcesItsScreenOverTheGame() {
        // The notice is set before the next screen is created, and creating that screen starts
        // ForceInterceptActivity.
        MiCommplatform.crashNotice = new SdkInitResult.CrashNotice(1, "Game stopped for repairs");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        Intent forced = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), forced.getComponent().getClassName());
        // Building the forced screen from its intent shows the notice text.
        Activity intercept = Robolectric.buildActivity(ForceInterceptActivity.class, forced).setup().get();
        assertTrue(textShown(intercept, "Game stopped for repairs"));
    }

    @Test
    public void marqueeComesBackAfterAPause() {
        // Start from a pause and resume, so the first message reaches a screen that has already
        // come back.
        game.pause().resume();
        MiMsgEntity first = new MiMsgEntity("first", true);
        SDKMessageManager.getInstance().onMessage(first);
        assertEquals("first", MiMsgManager.getInstance().getMarquee());
        // A message flagged true sets the red point and becomes the menu's message.
        assertTrue(MiFloatManager.getInstance().hasRedPoint());
        assertSame(first, FloatMenuManager.getInstance().getMessage());

        game.pause();
        // While the game is paused a new message leaves the marquee as it was, and there is no red
        // point.
        SDKMessageManager.getInstance().onMessage(new MiMsgEntity("while paused", false));
        assertEquals("first", MiMsgManager.getInstance().getMarquee());
        assertFalse(MiFloatManager.getInstance().hasRedPoint());

        game.resume();
        SDKMessageManager.getInstance().onMessage(new MiMsgEntity("after", false));
        // After resume a message updates the marquee again.
        assertEquals("after", MiMsgManager.getInstance().getMarquee());
    }

    @Test
    public void connectedServiceGetsTheAntiSwitchesOfItsVersion() throws Exception {
        // the connection that consent began ends first: it sets the service's version too
        SdkTestSupport.await(() -> SDKConnection.getConnectState() != SDKConnection.STATE_NOT_CONNECTED);
        // A service client over GameCenterServiceStandIn's binder, which records the anti and
        // heartbeat switches per package.
        IGameCenterSDK service = IGameCenterSDK.Stub.asInterface(new GameCenterServiceStandIn().onBind(null));
        String pkg = game.get().getPackageName();
        try {
            // Version 7000500 with anti off: both switches are set to disabled for this package,
            // and heartbeat reporting is turned off.
            MiAppInfo.sServiceVerCode = 7000500;
            MiAntiConstants.antiEnabled = false;
            AntiDialogController.getInstance().connected(service);
            assertEquals(true, GameCenterServiceStandIn.antiDisabled.get(pkg));
            assertEquals(true, GameCenterServiceStandIn.heartBeatDisabled.get(pkg));
            assertFalse(HeartBeatTimeReporter.reportEnabled);

            // Clear the heartbeat record so the second call can be shown to leave it alone.
            GameCenterServiceStandIn.heartBeatDisabled.clear();
            // Version 6010100 with anti on: anti is sent as not disabled and no heartbeat switch
            // is sent.
            MiAppInfo.sServiceVerCode = 6010100;
            MiAntiConstants.antiEnabled = true;
            AntiDialogController.getInstance().connected(service);
            assertEquals(false, GameCenterServiceStandIn.antiDisabled.get(pkg));
            assertTrue(GameCenterServiceStandIn.heartBeatDisabled.isEmpty());
        } finally {
            // Restore the static values so that other tests see their defaults.
            MiAppInfo.sServiceVerCode = 0;
            MiAntiConstants.antiEnabled = true;
            HeartBeatTimeReporter.reportEnabled = true;
        }
    }

    @Test
    public void connectFailedDialogStopsAtItsHiddenLayoutAndTheGameGoesOn() {
        MiAntiSDK.setActivity(game.get());
        // The failure handler needs the anti SDK's activity to show its dialog, so it is set
        // first.
        SDKConnection.handleConnectFailure(SDKConnection.getInstance());
        shadowOf(Looper.getMainLooper()).idle();

        // No dialog is left showing, the log names where the dialog stopped, and the game keeps
        // running.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("dialog stopped at its layout")));
        assertFalse(game.get().isFinishing());
    }

    @Test
    public void serviceLinkWithNothingToOpenItToasts() {
        Button link = new Button(game.get());
        link.setOnClickListener(new ConnectFailedLinkClickListener(AntiDialogController.getInstance(), game.get()));
        // Nothing on the device can open the link, so no activity is started and a toast is shown.
        link.performClick();

        assertNull(shadowOf(game.get()).getNextStartedActivity());
        assertEquals(StringDecoder2.decode(new byte[]{}, 201), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameCheckIsAnsweredByTheVerifyService() {
        // The verify setting answers the real-name check at start.
        System.setProperty(VerifyID.VERIFIED_SETTING, "true");
        MiAntiSDK.start(game.get().getPackageName());
        assertTrue(MiAntiSDK.wasVerifiedAtStart());
    }

    @Test
    public void postedFaultNoticeOpensItsScreen() {
        // Only the part before the bar is checked as shown on the screen.
        System.setProperty(MessageRequest_GetFaultNotice.FAULT_SETTING, "Server down|Back at 6");
        MiAntiSDK.setActivity(game.get());
        // Runs the fault-notice task on the test thread.
        new FaultNoticeTask(platform, MiCommplatform.appInfo).run();

        Intent opened = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(ViewFaultNoticeActivity.class.getName(), opened.getComponent().getClassName());
        ViewFaultNoticeActivity screen = Robolectric.buildActivity(ViewFaultNoticeActivity.class, opened).setup().get();
        assertTrue(textShown(screen, "Server down"));
        // The notice screen carries the app id from appInfo.
        assertEquals("app-8", screen.getAppEntry().getAppId());
    }

    @Test
    public void noFaultNoticeShowsTheRegularNoticesAndConfirmStartsANewTrace() throws Exception {
        // The notice setting's text after the colon becomes the dialog message.
        System.setProperty(ReqNotice.NOTICE_SETTING, "0:Maintenance tonight");
        MiAntiSDK.setActivity(game.get());
        // Keep the current trace header; confirming the dialog must change it.
        String trace = DataSDK.getHeader().toString();
        // Clear the sent lines, so the dialog's view report is the first line.
        DataSDK.sent.clear();
        new FaultNoticeTask(platform, MiCommplatform.appInfo).run();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Maintenance tonight", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotEquals(trace, DataSDK.getHeader().toString());
        // The click report is sent asynchronously, so it is waited for.
        SdkTestSupport.await(() -> DataSDK.sent.stream().anyMatch(l -> l.contains("| click {page=notice_dialog, id=app-8-1, pos=confirm")));
        assertTrue(DataSDK.sent.get(0).contains("| view {page=notice_dialog, id=app-8-1, pos=dialog"));
        assertTrue(DataSDK.sent.stream().anyMatch(l -> l.contains("| click {page=notice_dialog, id=app-8-1, pos=confirm")));
    }

    @Test
    public void rewardQueryAnswersTheListener() throws Exception {
        List<Integer> errors = new ArrayList<>();
        // The app's own package info goes with the query.
        platform.queryReward("level-3", game.get().getPackageManager().getPackageInfo(game.get().getPackageName(), 0),
                new RewardListener() {
                    @Override
                    public void onSuccess(String title, String content, boolean rewarded) {
                        errors.add(200);
                    }

                    @Override
                    public void onError(int code) {
                        errors.add(code);
                    }
                });
        SdkTestSupport.await(() -> !errors.isEmpty());
        // the answer's code sits under a hidden key: read as 0, an error
        assertEquals(List.of(0), errors);
    }

    @Test
    public void twoButtonDialogStopsAtItsHiddenLayout() {
        // The dialog is built in work posted to the main looper, so the resource failure comes out
        // of idle() rather than out of showDialog.
        platform.showDialog(game.get());
        assertThrows(Resources.NotFoundException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /**
     * True only when some view under the decor view carries the text and the first one found is a
     * TextView.
     */
    private static boolean textShown(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty() && views.get(0) instanceof TextView;
    }
}
