/*
 * Tests the ping event store. An EventBatch splits the tracking URLs in its params' reserved array
 * into one event per URL, each keeping the batch's app id, and removes the array from the params.
 * The EventDatabase singleton is then driven through add, load, retry marking, delete and purge
 * while its table cannot be created. A last check pins the wait schedule in isRetryDue.
 */
package com.xiaomi.onetrack.db;

import android.database.sqlite.SQLiteException;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.context.TrackEvent;
import com.xiaomi.onetrack.core.event.EventBatch;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.xiaomi.onetrack.async.BackgroundHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {
    @Before
    public void setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "app-1");
    }

    /**
     * Returns the string the decoder gives for the index. The tests use index 52 as the params
     * entry that holds the reserved array.
     */
    private static String key(int index) {
        return u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92
                .u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8
                .u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, index);
    }

    @Test
    public void pingEventBecomesOneRowPerUrlAndStopsAtTheHiddenSchema() throws Exception {
        // an event whose params carry its tracking URLs in the reserved array
        JSONObject inner = new JSONObject().put(TrackEvent.EventKeys.reserved,
                new JSONArray().put("http://127.0.0.1:9/a").put("http://127.0.0.1:9/b"));
        // Two URLs in the array give two events, and the first event's category is the first URL.
        EventBatch event = new EventBatch("show", "app-1", "ad", new JSONObject().put(key(52), inner).toString());
        assertEquals(2, event.getEvents().size());
        assertEquals("http://127.0.0.1:9/a", event.getEvents().get(0).getCategory());
        assertTrue(event.getEvents().get(0).isValid());
        // Once split out, the reserved array is gone from the batch's params entry.
        assertFalse(event.getParams().getJSONObject(key(52)).has(TrackEvent.EventKeys.reserved));

        EventDatabase database = EventDatabase.getInstance();
        database.addEventAsync(event);
        // The empty marker is posted after the add on the same background handler. Waiting up to 5
        // s for it lets the add run before the checks.
        FutureTask<Void> marker = new FutureTask<>(() -> { }, null);
        BackgroundHandler.post(marker);
        marker.get(5, TimeUnit.SECONDS);

        // insert, load, mark, delete and the stale purge all open the ping database, whose CREATE is hidden
        assertNull(database.loadEvents());
        // Any id will do: with no table, nothing matches.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(1);
        database.markForRetry(ids);
        // No row could be stored, so the delete reports 0 rows.
        assertEquals(0, database.deleteUploaded(ids));
        database.removeStale();
        // The failure message must contain the string the decoder returns for index 137.
        String create = guard.strings.codec.runtime.impl.StringDecoder.decode(new byte[]{}, 137);
        try {
            database.getEventCount();
            fail("the ping schema is a hidden string");
        } catch (SQLiteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(create));
        }
    }

    @Test
    public void rowIsDueUntilFourRetriesWithGrowingWait() {
        EventDatabase database = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // A row with 0 retries is due at once.
        assertTrue(database.isRetryDue(now, now, 0));
        assertFalse(database.isRetryDue(now, now - 500, 1));
        // After 1 retry the wait is 1000 ms: 500 ms is too soon, 1000 ms is due.
        assertTrue(database.isRetryDue(now, now - 1000, 1));
        assertFalse(database.isRetryDue(now, now - 10000, 2));
        // After 2 retries the wait is 15000 ms: 10 s is too soon, 15 s is due.
        assertTrue(database.isRetryDue(now, now - 15000, 2));
        // At 4 retries the row is never due again, not even an hour later.
        assertFalse(database.isRetryDue(now, now - 3600000, 4));
    }

    @Test
    public void pingRowKeepsTheAppIdOfItsEvent() throws Exception {
        JSONObject inner = new JSONObject().put(TrackEvent.EventKeys.reserved, new JSONArray().put("http://127.0.0.1:9/a"));
        EventBatch event = new EventBatch("show", "app-1", "ad", new JSONObject().put(key(52), inner).toString());
        // The split event keeps the batch's app id.
        assertEquals("app-1", event.getEvents().get(0).getAppId());
    }
}
