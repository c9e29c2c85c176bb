package app.sdk.core.app.common;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.common.common.util.util.StringCipher;
import app.common.common.util.util.StringDecoder;
import app.core.common.base.util.PrefsStore;
import app.sdk.core.app.extra.ExtraParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {

    private static String sd(int i) { return StringDecoder.decode(new byte[]{}, i); }
    private static String sc(int i) { return StringCipher.decode(new byte[]{}, i); }

    @Before
    public void clear() {
        ActivityHolder.logs = null;
        ExtraParams.getInstance().values.clear();
        MobclickAgent.recorded.clear();
    }

    private static HashMap<String, Object> revenue(String unit, String amount) {
        HashMap<String, Object> p = new HashMap<>();
        p.put(sd(0x61), "");
        p.put(sd(0x41), unit);
        p.put(sc(0xd9), "");
        p.put(sd(0xee), amount);
        return p;
    }

    @Test
    public void revenueIsRecordedPerAdUnitAndReportedOnceWithTheExtraParams() {
        ActivityHolder.getInstance().handleEvent(sd(0x35), revenue("unit-a", "0.25"));
        ActivityHolder.getInstance().handleEvent(sc(0x36), revenue("unit-b", "0.50"));
        String stored = PrefsStore.getString(sc(0x3c), "");
        assertTrue(stored, stored.contains("unit-a") && stored.contains("0.25") && stored.contains("unit-b"));

        ExtraParams.getInstance().values.put("level", "7");
        ActivityHolder.getInstance().reportRetry(2);

        assertEquals(1, MobclickAgent.recorded.size());
        String event = MobclickAgent.recorded.get(0);
        assertTrue(event, event.startsWith("event " + sd(0xc9) + " "));
        assertTrue(event, event.contains("unit-a") && event.contains("unit-b") && event.contains("level=7"));
    }

    @Test
    public void anOtherEventRecordsNothing() {
        ActivityHolder.getInstance().handleEvent("level_up", revenue("unit-a", "0.25"));
        assertEquals("", PrefsStore.getString(sc(0x3c), ""));
    }
}
