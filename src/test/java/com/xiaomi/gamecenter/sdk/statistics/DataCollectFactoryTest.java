/*
 * Checks that counting a number through the statistics factory starts the OneTrack tracker, and
 * that records built by the tracker carry the app's identity. The test sets a fuid and tracks the
 * number 2100 with step 42. It then builds two records directly with the tracker instead of
 * waiting for the background queue. It checks validity, app id, category, priority, the common
 * fields, a rising sequence and the num payload.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import android.app.Application;
import android.os.Build;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.TrackEvent.EventKeys;
import com.xiaomi.onetrack.event.CachedEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataCollectFactoryTest {
    @Test
    public void trackedNumberStartsTheTrackerAndBecomesAValidEventRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataCollectFactory.getInstance().updateFuid("u-7");
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).step(42L).build());
        OneTrack tracker = OneTrack.getInstance();
        assertNotNull(tracker);

        // the record that trackNum queues (built off the main thread; here built directly)
        CachedEvent first = tracker.buildEvent(DataCollectFactory.EVENT_NUM, new JSONObject().put("num", 2100));
        // A second record with empty params exists only so its sequence can be compared: the
        // tracker must give the later record a strictly larger number.
        CachedEvent second = tracker.buildEvent(DataCollectFactory.EVENT_NUM, new JSONObject());
        assertTrue(first.isValid());
        assertEquals(app.getPackageName(), first.getAppId());
        assertEquals(app.getPackageName(), first.getCategory());
        assertEquals(1, first.getPriority());

        // The common block is read under a key returned by the codec call. eventName, appId, model
        // and packageName inside it are compared with the running app and device.
        JSONObject common = first.getParams().getJSONObject(StringDecoder2.client(new byte[]{}, 92));
        assertEquals(DataCollectFactory.EVENT_NUM, common.getString(EventKeys.eventName));
        assertEquals(app.getPackageName(), common.getString(EventKeys.appId));
        assertEquals(Build.MODEL, common.getString(EventKeys.model));
        assertEquals(app.getPackageName(), common.getString(EventKeys.packageName));
        long sequence = common.getLong(EventKeys.sequence);
        assertTrue(second.getParams().getJSONObject(StringDecoder2.client(new byte[]{}, 92))
                .getLong(EventKeys.sequence) > sequence);
        // The 2100 given to buildEvent is read back from a separate block under another codec key,
        // apart from the common fields.
        assertEquals(2100, first.getParams().getJSONObject(StringDecoder.decode(new byte[]{}, 235)).getInt("num"));
    }
}
