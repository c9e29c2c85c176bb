/*
 * Deletes cached records older than the start of the day seven days back, then refreshes the
 * queue-empty flag in ConfigHelper from the remaining event count. All of this work holds the lock
 * of EventCache's db helper, so it does not interleave with other code that synchronizes on that
 * helper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.support.decoder.impl.StringDecoder;
import stringprotect.runtime.support.decoder.impl.StringDecoder2;

public class ExpiredRecordCleanTask implements Runnable {
    public final EventCache database;

    public ExpiredRecordCleanTask(EventCache eventCache) {
        this.database = eventCache;
    }

    @Override
    public void run() {
        synchronized (EventCache.getDbHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventCache.getDbHelper(this.database).getWritableDatabase();
                // Start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a negative day rolls back into the previous
                // year: on day 3, 3 - 7 = -4 becomes late December of the year before.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long time = calendar.getTimeInMillis();
                String where = StringDecoder2.client(new byte[]{}, 162);
                String[] whereArgs = {Long.toString(time)};
                // The query only tests whether any row matches; the delete runs only when that
                // count is nonzero.
                cursor = writableDatabase.query(StringDecoder.timer(new byte[]{}, 3), new String[]{}, where, whereArgs, null, null, StringDecoder2.client(new byte[]{}, 255));
                if (cursor.getCount() != 0) {
                    int count = writableDatabase.delete(StringDecoder2.client(new byte[]{}, 45), where, whereArgs);
                    Logger2.info(StringDecoder.timer(new byte[]{}, 203), StringDecoder2.client(new byte[]{}, 160) + count);
                }
                // The flag is set whether or not anything was deleted, so it reflects the event
                // count left after cleanup.
                long eventCount = EventCache.getInstance().getEventCount();
                ConfigHelper.setQueueEmpty(eventCount == 0);
                Logger2.info(StringDecoder2.client(new byte[]{}, 207), StringDecoder.timer(new byte[]{}, 53) + eventCount);
            } catch (Exception e) {
                Logger2.warn(StringDecoder2.client(new byte[]{}, 223), StringDecoder.timer(new byte[]{}, 70) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
