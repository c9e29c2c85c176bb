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
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                long time = instance.getTimeInMillis();
                String str = StringDecoder2.client(new byte[]{}, 162);
                String[] strArr = {Long.toString(time)};
                cursor = writableDatabase.query(StringDecoder.timer(new byte[]{}, 3), new String[]{}, str, strArr, null, null, StringDecoder2.client(new byte[]{}, 255));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(StringDecoder2.client(new byte[]{}, 45), str, strArr);
                    Logger2.info(StringDecoder.timer(new byte[]{}, 203), StringDecoder2.client(new byte[]{}, 160) + delete);
                }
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
