/*
 * Exercises the static AppBridge calls under Robolectric: settings storage and lookup, opening the
 * landing screen, event, counter and task dispatch with its flush, response handling against
 * queued config items, scheduled queries that open a view intent, device metrics and value checks.
 * Most outcomes are asserted through captured log text, using the logged helper, rather than
 * through return values. AppBridge and CoreManager keep their state for the whole process, so a
 * test that counts pending work must flush first.
 */
package com.app.bridge;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landing.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import sdk.base.lang.text.codec.TextDecoder;
import sdk.core.common.api.service.CheckerHolder;
import sdk.core.common.api.service.bridge.ValueChecker;
import sdk.core.module.manager.CoreManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game engine's static calls into the engine bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeTest {

    /**
     * Scans every captured log entry and returns true on the first message containing text. Null
     * messages are skipped, and with no captured logs the result is false.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsAreStoredReadAndRemoved() {
        // storeInt takes its key as a string while readSetting takes an int, so the key "7" stored
        // here is read back as 7.
        AppBridge.storeInt("7", 42);
        AppBridge.storeBooleanWithFlags("sound", true, 1);
        assertEquals(42, AppBridge.readSetting(7));
        // queryStatus gives 1 while the key is stored and 0 after removeKey; the empty key also
        // gives 0.
        assertEquals(1, AppBridge.queryStatus("sound"));
        AppBridge.removeKey("sound");
        assertEquals(0, AppBridge.queryStatus("sound"));
        assertEquals(0, AppBridge.queryStatus(""));
    }

    @Test
    public void landingScreenOpensWithTheExtra() {
        Application app = RuntimeEnvironment.getApplication();
        // The started intent is checked for LandingActivity, then fed to a freshly built activity
        // whose first content child must be a TextView showing the passed text.
        AppBridge.launchActivity("welcome back");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), started.getComponent().getClassName());
        LandingActivity screen = Robolectric.buildActivity(LandingActivity.class, started).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("welcome back", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void eventsCountersAndTasksReachTheDispatcherAndFlush() {
        // Flushing first empties whatever earlier tests left pending, so the count below covers
        // only this test's calls.
        AppBridge.flushAll();
        AppBridge.initDispatcher();
        AppBridge.recordEvent("level_start");
        // ad_shown is unsubscribed before it is recorded, so no log line may mention it.
        AppBridge.unsubscribe("ad_shown");
        AppBridge.recordEvent("ad_shown");
        AppBridge.updateCounter(3, 2);
        AppBridge.enqueueTask("daily_task");
        // The count of 2 matches the two dispatch lines expected after the flush, level_start as 1
        // and daily_task as 2; the counter update appears as its own "count 3: 2" line.
        assertEquals(2, AppBridge.getCount());
        AppBridge.flushAll();
        assertEquals(0, AppBridge.getCount());
        assertTrue(logged("dispatch 1: level_start"));
        assertTrue(logged("dispatch 2: daily_task"));
        assertTrue(logged("count 3: 2"));
        assertTrue(!logged("ad_shown"));
    }

    @Test
    public void responseWithAnIdFindsItsConfigItem() throws Exception {
        // Queuing reward_config creates a CoreManager item, and its id is read back so the
        // response can refer to it.
        AppBridge.enqueueTask("reward_config");
        int id = CoreManager.getInstance().query("reward_config").get(0).getId();
        // Both JSON keys come from TextDecoder; the second carries the item id as a string, and
        // handleResponse is expected to log the item's name together with that id.
        String json = new org.json.JSONObject()
                .put(TextDecoder.decode(new byte[]{}, 231), 1)
                .put(TextDecoder.decode(new byte[]{}, 113), String.valueOf(id)).toString();
        AppBridge.handleResponse(5, json);
        assertTrue(logged("dispatch 5: reward_config (item " + id + ")"));
        // A body without those keys is logged as it is, here "{}".
        AppBridge.handleResponse(6, "{}");
        assertTrue(logged("dispatch 6: {}"));
    }

    @Test
    public void queryOpensItsTarget() {
        // The task is queued under the full URL while scheduleQuery gets only the path; afterwards
        // a VIEW intent for the full URL has started and a query for the path finds nothing.
        AppBridge.enqueueTask("http://127.0.0.1/event/page");
        AppBridge.scheduleQuery("event/page");
        // Nothing opens until the main looper is idled, so this must come before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/event/page"), opened.getData());
        assertTrue(CoreManager.getInstance().query("event/page").isEmpty());
    }

    @Test
    public void deviceInfoGivesScreenSizeAndDensity() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Exactly two entries are checked by value only: width and height in pixels joined by "x"
        // (480 and 800 give "480x800") and the density as its float string.
        HashMap<String, String> info = AppBridge.getDeviceInfo();
        assertEquals(2, info.size());
        assertTrue(info.containsValue(metrics.widthPixels + "x" + metrics.heightPixels));
        assertTrue(info.containsValue(String.valueOf(metrics.density)));
    }

    @Test
    public void valueCheckAnswersFromTheStoredSetting() {
        // checkValue compares the stored int with a string: "3" matches for 1, "4" gives 0, and a
        // key that was never stored gives 0.
        AppBridge.storeInt("level", 3);
        assertEquals(1, AppBridge.checkValue("level", "3"));
        assertEquals(0, AppBridge.checkValue("level", "4"));
        assertEquals(0, AppBridge.checkValue("missing", "0"));
        // With CheckerHolder.checker set to null even a matching value answers 0; the finally
        // block restores the old checker so later tests still have one.
        ValueChecker checker = CheckerHolder.checker;
        CheckerHolder.checker = null;
        try {
            assertEquals(0, AppBridge.checkValue("level", "3"));
        } finally {
            CheckerHolder.checker = checker;
        }
    }
}
