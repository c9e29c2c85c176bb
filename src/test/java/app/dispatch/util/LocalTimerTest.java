/*
 * Tests LocalTimer.init, which works from a first-run time kept in PrefsStore under key 189 and
 * writes its timer and scaleType fields under keys 15 and 239. elapsedMillis counts from the
 * first-run time, so a stored start ten days back yields at least ten days. elapsedSeconds stays 0
 * right after init in both cases.
 */
package app.dispatch.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.common.base.util.PrefsStore;
import app.strings.StringTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalTimerTest {

    @Test
    public void firstRunIsRememberedAndThisRunStartsNow() {
        // With key 189 removed, init treats this run as the first one.
        PrefsStore.remove(StringTable.decode(new byte[]{}, 189));
        LocalTimer timer = LocalTimer.getInstance();
        timer.init();
        assertEquals(timer.timer, PrefsStore.getLong(StringTable.decode(new byte[]{}, 15), 0));
        assertEquals(timer.scaleType, PrefsStore.getLong(StringTable.decode(new byte[]{}, 239), 0));
        // init has just run, so less than a second has passed.
        assertTrue(timer.elapsedMillis() < 1000);
        assertEquals(0, timer.elapsedSeconds());
    }

    @Test
    public void aFirstRunOfAnEarlierStartCountsFromThen() {
        // 10 × 24 × 3,600,000 = 864,000,000 ms.
        long tenDays = 10L * 24 * 3_600_000;
        PrefsStore.putLong(StringTable.decode(new byte[]{}, 189), System.currentTimeMillis() - tenDays);
        LocalTimer timer = LocalTimer.getInstance();
        timer.init();
        assertTrue(timer.elapsedMillis() >= tenDays);
        assertEquals(0, timer.elapsedSeconds());
    }
}
