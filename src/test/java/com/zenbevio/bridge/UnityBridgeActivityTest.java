/*
 * Tests the game screen as the engine's host: its lifecycle and settings, permission and key
 * handling, and event-bus posts turned into engine messages. It also covers the lost-order lists,
 * dialogs, toasts and vibration, links and store pages, the debug tap entry and device facts. Each
 * test builds a screen through start(), which idles 600 ms and clears what start-up sent, then
 * reads UnityPlayer.received or Robolectric shadows. Every controller built is kept in started, so
 * the teardown can end all their games and drop the unshipped-orders preference.
 */
package com.zenbevio.bridge;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.fy.jrxfd.mi.R;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.sdk.bridge.ChannelTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.bridge.AdManager;
import app.analytics.bridge.JsonRecord;
import app.analytics.core.config.settings.SettingsStore;
import app.core.common.base.util.PrefsStore;
import hidden.Placeholder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {

    /**
     * Every controller built in a test is added here, so the teardown can end them all, even
     * several in one test.
     */
    private final List<ActivityController<UnityBridgeActivity>> started = new ArrayList<>();

    @Before
    public void clear() {
        UnityPlayer.received.clear();
    }

    @After
    public void destroy() {
        // Drops the unshipped-orders JSON that unshippedPaidOrdersAreToldToTheGameAgain stores, so
        // later screens start with no orders to replay.
        PrefsStore.remove(ChannelBridge.KEY_UNSHIPPED);
        ChannelTestSupport.endGames(started.toArray(new ActivityController<?>[0]));
    }

    private UnityBridgeActivity start() {
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        started.add(controller);
        // 600 ms lets the channel's start-up sign-in and the delayed key re-enable run before the
        // test begins.
        idle(600);
        UnityPlayer.received.clear(); // what the channel's own start-up sign-in told the game
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fetches a bridge string by class name and index, so assertions can compare against the exact
     * text the screen uses.
     */
    private static String hidden(String cls, int index) {
        return Placeholder.of("com.zenbevio.bridge." + cls, index);
    }

    private static UnityPlayer player(UnityBridgeActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the first child of the content frame. The debug overlay is the last
        // child.
        return (UnityPlayer) content.getChildAt(0);
    }

    @Test
    public void startsWithItsSettingsAndRunsThroughItsLifecycle() {
        // Both settings must be stored before setup, because the screen reads them while it is
        // created.
        PrefsStore.putInt(SettingsStore.ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        PrefsStore.putBoolean(SettingsStore.UPDATE_HIDDEN, true);
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        started.add(controller);
        UnityBridgeActivity activity = controller.get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // The analytics bridge holds the screen while it lives and null after destroy. Both the
        // engine and the event bus are wired to the same lifetime.
        assertSame(activity, AnalyticsBridge.getInstance().getActivity());
        assertTrue(AnalyticsBridge.getInstance().isUpdateHidden());

        controller.pause().stop();
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());
        controller.destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertNull(AnalyticsBridge.getInstance().getActivity());
        // Removed so that later screens start with the default orientation and update setting.
        PrefsStore.remove(SettingsStore.ORIENTATION);
        PrefsStore.remove(SettingsStore.UPDATE_HIDDEN);
    }

    @Test
    public void permissionRequestFromTheGameIsAskedAndItsResultsGoBack() throws Exception {
        UnityBridgeActivity activity = start();
        activity.requestPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The game's permission request always uses request code 1, so a result with code 1 is
        // treated as the answer to it.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // The regex keeps only what lies between the first "(" and the final ")", which is the
        // JSON argument of the engine message.
        JSONObject other = new JSONObject(UnityPlayer.received.get(0).replaceAll("^[^(]*\\((.*)\\)$", "$1"));
        assertEquals(7, other.getInt(Placeholder.of("app.common.core.util.strings.StringDecoder", 129)));
        // A result with code 7 and no permissions is still forwarded, with its request code and
        // status 3.
        assertEquals(3, other.getInt(hidden("StringTable", 150)));
    }

    @Test
    public void interruptedPermissionRequestIsNotReportedAsGranted() throws Exception {
        UnityBridgeActivity activity = start();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        JSONObject result = new JSONObject(UnityPlayer.received.get(0).replaceAll("^[^(]*\\((.*)\\)$", "$1"));
        // Code 1 with empty arrays is what an interrupted request delivers, and it is reported
        // with status 2, not as granted.
        assertEquals(2, result.getInt(hidden("StringTable", 150)));
    }

    @Test
    public void keysAreSwallowedWhileTheGameDisablesThemAndBackGoesToTheLifecycleHelper() {
        UnityBridgeActivity activity = start();
        activity.setKeyEnable(false);
        assertFalse(activity.getKeyEnable());
        // While keys are disabled, both key down and key up return false without acting, and back
        // does not finish the screen.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));

        activity.setKeyEnable(true);
        ShadowLog.clear();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // With keys enabled, back goes to the lifecycle helper, which logs onBackPressed, and the
        // screen does not finish.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("onBackPressed")));

        // keys go off while paused and come back 600 ms after resume
        started.get(0).pause();
        // Pausing turns keys off. They come back only once 600 ms have passed after resume, so
        // input is not taken while the engine restarts.
        assertFalse(activity.getKeyEnable());
        started.get(0).resume();
        idle(600);
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void exitFromTheGameDestroysThePlayer() {
        UnityBridgeActivity activity = start();
        activity.applicationExit();
        // Exit destroys the engine view before finishing the screen.
        assertTrue(player(activity).isDestroyed());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachResultMessageReachesTheEngine() {
        start();
        // Each row is a type followed by its arguments. Types 19 and 22 are not listed here, and
        // 22 is checked on its own below.
        Object[][] types = {
                {0, true}, {1, true, "u"}, {2, false, "u"}, {3, true}, {4, "e", 1}, {5, 1, 2, "r"}, {6, "e", "r"},
                {7, 1, "t", "u"}, {8, 1, "m", "r"}, {9}, {11, "code", 3, "m", "T"}, {12, 1, "g", "r"}, {13, "q", "u"},
                {14, "s", "u", "e"}, {15, 1, "m", "u"}, {16, "s", "u"}, {17, "r"}, {18}, {20, true, "video"},
                {21, "{}"}, {23, "s", 0, "m"}, {24, "{}"}, {25, "0", "m"}, {26, "d", "e"}, {27, Boolean.TRUE},
                {28, "{}"}};
        for (Object[] t : types) {
            Object[] args = new Object[t.length - 1];
            System.arraycopy(t, 1, args, 0, args.length);
            int before = UnityPlayer.received.size();
            EventBus.getDefault().post(new AdManager((Integer) t[0], args));
            // Each listed type must add exactly one engine message, which catches both dropped
            // types and double sends.
            assertEquals("type " + t[0], before + 1, UnityPlayer.received.size());
        }
        EventBus.getDefault().post(new AdManager(10));
        EventBus.getDefault().post(new AdManager(29));
        // Types 10 and 29 add nothing, so the count stays at the 26 rows of the table.
        assertEquals(types.length, UnityPlayer.received.size());

        // the customer-service result (type 22) reaches openWxCustomerResultCallUnity
        UnityPlayer.received.clear();
        EventBus.getDefault().post(new AdManager(22, "ok", "s1"));
        // The status and session id are joined by a separator string inside the parentheses.
        assertEquals(hidden("StringDecoder2", 19) + "." + hidden("StringDecoder2", 203) + "(ok"
                + hidden("StringDecoder2", 231) + "s1)", UnityPlayer.received.get(0));
    }

    @Test
    public void adEventsAndTaggedStringsReachTheEngine() {
        start();
        JsonRecord click = new JsonRecord();
        click.name = "banner";
        EventBus.getDefault().post(click);
        // A record with only a name gives one message whose argument is the name itself.
        assertEquals(Placeholder.of("app.common.core.util.strings.StringDecoder", 101) + "." + hidden("StringTable", 174) + "(banner)", UnityPlayer.received.get(0));

        JsonRecord result = new JsonRecord();
        result.height = 3;
        result.name = "video";
        result.description = "shown";
        EventBus.getDefault().post(result);
        // A record with a height adds two messages, the first at 1 and the second at 2. The second
        // carries the record as JSON with its name.
        assertEquals(3, UnityPlayer.received.size());
        assertTrue(UnityPlayer.received.get(2).contains("\"name\":\"video\""));

        // A string holding the two tag strings in turn reaches the engine as a call, with the text
        // after them as its argument.
        EventBus.getDefault().post("x" + hidden("StringDecoder", 138) + hidden("StringDecoder", 241) + "payload");
        assertEquals(hidden("StringDecoder", 208) + "." + hidden("StringTable", 178) + "(payload)", UnityPlayer.received.get(3));
    }

    @Test
    public void paidOrdersAreKeptInTheLostOrderListsUntilCleared() {
        UnityBridgeActivity activity = start();
        String paid = hidden("StringTable", 211);
        // Only orders posted with the paid status enter the lost-order lists. The "failed" order 9
        // is forwarded but not kept.
        EventBus.getDefault().post(new AdManager(11, paid, 7, "info", "T1"));
        EventBus.getDefault().post(new AdManager(11, paid, 8, "more", "T2"));
        EventBus.getDefault().post(new AdManager(11, "failed", 9, "x", "T3"));

        assertArrayEquals(new int[]{7, 8}, activity.GetPayList());
        // A trade-id entry is the trade id, a separator and the product id, so T1 with 7 gives
        // "T1", the separator, "7".
        assertEquals("T1" + Placeholder.of("app.common.core.util.strings.StringDecoder", 85) + "7",
                activity.GetLostTradeIdList()[0]);
        assertEquals(2, activity.GetLostTradeInfoList().length);
        assertTrue(activity.GetLostTradeInfoList()[1].startsWith("T2") && activity.GetLostTradeInfoList()[1].endsWith("more"));

        // Each clear removes only its matching entry. Clearing T1's id and T2's info leaves T2 in
        // the id list and T1 in the info list.
        activity.ClearPayList(7);
        activity.ClearTradeIdList("T1");
        activity.ClearTradeInfoList("T2");
        assertArrayEquals(new int[]{8}, activity.GetPayList());
        assertTrue(activity.GetLostTradeIdList()[0].startsWith("T2"));
        assertTrue(activity.GetLostTradeInfoList()[0].startsWith("T1"));
        // Each of the three payment posts still sends one message to the engine, whatever its
        // status.
        assertEquals(3, UnityPlayer.received.size());
    }

    @Test
    public void unshippedPaidOrdersAreToldToTheGameAgain() {
        UnityBridgeActivity activity = start();
        // Stored unshipped orders are replayed into the lost-order lists in array order, so T2
        // with 8 comes second.
        PrefsStore.putString(ChannelBridge.KEY_UNSHIPPED, "[{\"orderId\":\"T1\",\"id\":7},{\"orderId\":\"T2\",\"id\":8}]");
        activity.replenishmentPayOrder();
        assertArrayEquals(new int[]{7, 8}, activity.GetPayList());
        assertTrue(activity.GetLostTradeIdList()[1].startsWith("T2"));
    }

    @Test
    public void payFailureDialogShowsOverTheGame() {
        UnityBridgeActivity activity = start();
        activity.showPayFailDialog();
        // Idling runs the posted work that shows the dialog. Before it runs, no dialog exists.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.pay_fail_text), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void displayToastVibrationAndIdNumberAnswerTheGame() throws Exception {
        UnityBridgeActivity activity = start();
        // Robolectric reports no display cutout, and the safe rect is still four space-separated
        // values.
        assertFalse(UnityBridgeActivity.checkHasCutout());
        String[] rect = UnityBridgeActivity.getScreenSafeRect().split(" ");
        assertEquals(4, rect.length);

        activity.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        activity.shockPhoneTime(120);
        // The vibrator shadow records the duration, which must equal the 120 ms passed in.
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A five-digit string is refused as an identity number.
        assertFalse(activity.identityCardVerification("12345"));
    }

    @Test
    public void linkOpenedWhileTheGameRunsReachesTheRunningScreen() throws Exception {
        UnityBridgeActivity activity = start();
        ComponentName screen = new ComponentName(activity, UnityBridgeActivity.class);
        // singleTask makes a link opened while the game runs go to this screen as a new intent,
        // not to a second screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(screen, 0).launchMode);
        started.get(0).newIntent(new Intent(Intent.ACTION_VIEW).putExtra("ref", "mail"));
        // The intent's extras become the launch option as a JSON object.
        assertEquals("{\"ref\":\"mail\"}", activity.getLaunchOption());
        // Clears the stored deeplink params, so later tests get no launch option.
        AnalyticsBridge.getInstance().setDeeplinkParams(new HashMap<>());
    }

    @Test
    public void deepLinkFromTheGameOpensTheLink() {
        UnityBridgeActivity activity = start();
        assertEquals(1, activity.openDeepLink("market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
        // An empty link starts nothing and answers 0. A usable one answers 1.
        assertEquals(0, activity.openDeepLink(""));
    }

    @Test
    public void downloadFromTheGameOpensThePackagesStorePage() {
        UnityBridgeActivity activity = start();
        activity.downloadApp("com.example.puzzle");
        assertEquals("market://details?id=com.example.puzzle",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fiveQuickTapsOnTheOverlayOpenTheDebugEntry() {
        // The class name and the method value are stored before start, so the overlay built at
        // start-up calls open on the probe.
        PrefsStore.putString(hidden("StringDecoder", 148), DebugEntryProbe.class.getName());
        PrefsStore.putString(hidden("StringDecoder2", 68), "open");
        UnityBridgeActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        // Four taps fall short of the five needed, so the probe is still unopened.
        for (int i = 0; i < 4; i++) {
            overlay.performClick();
        }
        assertNull(DebugEntryProbe.opened);
        overlay.performClick();
        // The fifth tap opens the probe with this screen. The static is reset so later tests start
        // with it empty.
        assertSame(activity, DebugEntryProbe.opened);
        DebugEntryProbe.opened = null;
    }

    @Test
    public void deviceAndAppFactsComeBackFromTheDeviceAndTheApp() {
        UnityBridgeActivity activity = start();
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x30002 has 3 in its upper 16 bits and 2 in its lower 16 bits, which is reported as
        // "3.2".
        gl.reqGlEsVersion = 0x30002;
        shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals("com.fy.jrxfd.mi", activity.getPkgName());
        assertEquals("1.0.0", activity.getVerName());
        assertEquals(activity.getString(com.fy.jrxfd.mi.R.string.app_name), activity.getAppName());
        assertEquals(42, activity.getCurBatteryLev());
        assertEquals(5, activity.getMusicVolume());
        assertEquals("3.2", activity.getOpenGLVersion());
        assertEquals("a1b2c3d4", activity.getAndroidId());
        // With no project id configured in this build, it falls back to "local".
        assertEquals("local", activity.getPrjid());
    }
}
