/*
 * Drives DeeplinkActivity under Robolectric. It copies launch extras into AnalyticsBridge's deep
 * link params and launch option, forwards the intent to the game screen, relaunches the game when
 * brought to front, swallows back and home, and stores a time when a permission is denied.
 * AnalyticsBridge is one shared instance, so clear gives every test an empty params map.
 */
package com.brinomex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.zenbevio.bridge.AnalyticsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import app.common.text.codec.strings.StringDecoder2;
import app.core.common.base.util.PrefsStore;
import app.sdk.PrivacyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    @Before
    public void clear() {
        AnalyticsBridge.getInstance().setDeeplinkParams(new HashMap<>());
    }

    private static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), DeeplinkActivity.class);
    }

    @Test
    public void startHandsOnTheLaunchDataToTheGameScreen() throws Exception {
        // The forward asserted below goes straight to UnityBridgeActivity, which depends on this
        // release having run before the activity is built.
        PrivacyManager.with(null).release(); // consent given on an earlier start
        Intent intent = launch().setAction(Intent.ACTION_VIEW).setData(Uri.parse("game://open?x=1"));
        // Each extra should appear in the params as its String.valueOf form: 7 as "7", 8L as "8",
        // true as "true" and 1.5f as "1.5".
        intent.putExtra("s", "text").putExtra("i", 7).putExtra("l", 8L).putExtra("b", true).putExtra("f", 1.5f);
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, intent).setup().get();

        HashMap<String, String> params = AnalyticsBridge.getInstance().getDeeplinkParams();
        assertEquals("text", params.get("s"));
        assertEquals("7", params.get("i"));
        assertEquals("8", params.get("l"));
        assertEquals("true", params.get("b"));
        assertEquals("1.5", params.get("f"));
        // The launch option is JSON built from the same extras; only the string one is checked.
        assertEquals("text", new org.json.JSONObject(AnalyticsBridge.getInstance().getLaunchOption()).getString("s"));
        // The forwarded intent keeps the original data URI and keeps the int extra as an int, not
        // as its string form.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbevio.bridge.UnityBridgeActivity", next.getComponent().getClassName());
        assertEquals(Uri.parse("game://open?x=1"), next.getData());
        assertEquals(7, next.getIntExtra("i", 0));
    }

    @Test
    public void noExtrasLeaveTheParamsAlone() {
        // With no extras the params stay empty and the launch option is the empty string rather
        // than a JSON object.
        Robolectric.buildActivity(DeeplinkActivity.class, launch()).setup();
        assertTrue(AnalyticsBridge.getInstance().getDeeplinkParams().isEmpty());
        assertEquals("", AnalyticsBridge.getInstance().getLaunchOption());
    }

    @Test
    public void broughtToFrontRelaunchesTheGameAndFinishes() {
        // Only create runs: with FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity must finish inside
        // onCreate and start the game screen, read here from the application's started list.
        Intent intent = launch().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zenbevio.bridge.UnityBridgeActivity", next.getComponent().getClassName());
    }

    @Test
    public void backAndHomeAreSwallowed() {
        // The activity is never created, so onKeyDown runs on the bare instance; back and home
        // return true, while any other key, such as A, returns false.
        ActivityController<DeeplinkActivity> c = Robolectric.buildActivity(DeeplinkActivity.class, launch());
        DeeplinkActivity activity = c.get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void deniedPermissionStoresTheTimeAndLogsTheEvent() {
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, launch()).setup().get();
        // The preference key comes from StringDecoder2 and is used only to read and remove the
        // stored time.
        String key = StringDecoder2.client(new byte[] {}, 59);
        // A denial for request code 1 stores a nonzero time and logs an event line; after the key
        // is removed, the same denial for code 2 leaves it at 0, so only code 1 records the time.
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNotEquals(0L, PrefsStore.getLong(key, 0L));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("event " + StringDecoder2.client(new byte[] {}, 36))));

        PrefsStore.remove(key);
        activity.onRequestPermissionsResult(2, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0L, PrefsStore.getLong(key, 0L));
    }
}
