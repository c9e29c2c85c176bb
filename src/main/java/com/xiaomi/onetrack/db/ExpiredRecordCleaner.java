/*
 * Deletes event rows older than the start of the day seven days ago. While holding the lock on the
 * EventDatabase's helper, it computes that cutoff, queries for matching rows and deletes them only
 * if any exist. It then logs the outcome.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import stringcipher.runtime.core.decode.impl.StringDecoder;
import stringcipher.runtime.core.decode.impl.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventDatabase store;

    public ExpiredRecordCleaner(EventDatabase store) {
        this.store = store;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        // Locking the helper serializes this cleanup with any other code that synchronizes on the
        // same helper.
        synchronized (EventDatabase.getHelper(store)) {
            try {
                SQLiteDatabase db = EventDatabase.getHelper(store).getWritableDatabase();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                // Example: at 15:20 on day 10 of the year, the cutoff becomes 00:00:00 on day 3. A
                // day number below 1 rolls back into the previous year.
                c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 7);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                long time = c.getTimeInMillis();
                String where = StringDecoder.decode(new byte[]{}, 212);
                String[] whereArgs = {Long.toString(time)};
                cursor = db.query(StringDecoder.decode(new byte[]{}, 47), new String[]{}, where,
                        whereArgs, null, null, StringDecoder2.client(new byte[]{}, 180));
                if (cursor.getCount() != 0) {
                    // The delete reuses the query's where clause and argument, so it removes the
                    // same rows that were counted.
                    int count = db.delete(StringDecoder.decode(new byte[]{}, 186), where, whereArgs);
                    Logger2.info(StringDecoder2.client(new byte[]{116, 16, 93, 50, 92, 53, 65, 46, 92, 17, 112, 30, 127, 24, 125, 15}, 53),
                            StringDecoder.decode(new byte[]{}, 131) + count);
                }
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.client(new byte[]{}, 189) + store.getEventCount());
                }
            } catch (Exception e) {
                // Failures are only logged, and the cursor is still closed in finally.
                Logger2.debug(StringDecoder2.client(new byte[]{}, 184), StringDecoder2.client(new byte[]{}, 121) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
