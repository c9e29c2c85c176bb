/*
 * Queues analytics events in a local SQLite table and hands them back in size-limited batches for
 * upload. Callers use submitInsert, which posts a background task that reaches insertRecord; each
 * event's params are encrypted with a key derived from the device key before they are stored.
 * queryEvents reads rows in the query's configured order, then decrypts and parses them into a
 * JSON array until about 300 KB of plaintext has built up. It returns the row ids so deleteEvents
 * can remove the rows that were sent. One instance is created lazily through init or getInstance;
 * inserts and deletes lock on the shared helper, and both update ConfigHelper's queue-empty flag.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.context.TrackEvent;
import com.xiaomi.onetrack.security.SymmetricCrypto;
import com.xiaomi.onetrack.security.DeviceKeySource;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TimeUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import encoded.text.runtime.StringDecoder.StringDecoder.StringDecoder;
import encoded.text.runtime.StringDecoder.StringDecoder.StringDecoder2;

public class EventCache {
    private static final boolean DEBUG = false;

    /**
     * Upper limit in bytes (200 KB) on one encrypted payload; insertRecord drops a larger event
     * without storing it.
     */
    private static final int MAX_EVENT_SIZE = 204800;

    /**
     * Threshold (300 KB) on the summed plaintext length of params in one batch; queryEvents stops
     * after the row that reaches it, so a batch can go over it by one event.
     */
    private static final int MAX_BATCH_SIZE = 307200;

    private static final int MAX_RETRY_COUNT = 7;

    private static final int MAX_CACHE_COUNT = 300;

    private static final String ACTION_INSERT = StringDecoder.timer(new byte[]{}, 42);

    private static final String ACTION_DELETE = StringDecoder2.client(new byte[]{}, 193);


    /**
     * Opened once in the constructor; its monitor serializes insertRecord and deleteEvents.
     */
    private EventDbHelper dbHelper;

    private static BroadcastReceiver cacheReceiver = new ActionReceiver();

    /**
     * Assigned once by init under the class lock and read first without the lock.
     */
    private static EventCache INSTANCE;

    public static class EventDbHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = null;

        private static final int DB_VERSION = 1;
        public EventDbHelper(Context context) {
            super(context, StringDecoder.timer(new byte[]{}, 190), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder.timer(new byte[]{}, 53));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        public static final String TABLE_NAME = null;

        public static final String COLUMN_ID = null;

        public static final String COLUMN_EVENT_NAME = null;

        public static final String COLUMN_APP_ID = null;

        public static final String COLUMN_CATEGORY = null;

        public static final String COLUMN_PRIORITY = null;

        public static final String COLUMN_TIMESTAMP = null;

        public static final String COLUMN_DATA = null;

        public static final String COLUMN_EXTRA = null;
    }

    /**
     * Static accessor that gives other classes the helper of a given cache.
     */
    public static EventDbHelper getDbHelper(EventCache INSTANCE) {
        return INSTANCE.dbHelper;
    }

    /**
     * Only builds the helper, which opens no database yet, and schedules an expired-record cleanup
     * on the background handler, so no database work runs on the caller's thread.
     */
    private EventCache() {
        Context context = AppInfo.getContext();
        dbHelper = new EventDbHelper(context);
        postInit();
    }

    private void postInit() {
        BackgroundHandler.postTask(new ExpiredRecordCleanTask(this));
    }

    /**
     * The receiver is registered only by the call that actually creates the instance, so repeated
     * init calls do not register it twice.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (EventCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventCache();
                    registerReceiver(context);
                }
            }
        }
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.timer(new byte[]{}, 127));
        intentFilter.addAction(StringDecoder2.client(new byte[]{}, 185));
        // RECEIVER_EXPORTED lets broadcasts from other apps that match either action reach
        // cacheReceiver.
        context.registerReceiver(cacheReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Runs on the background thread through EventWriteTask; an invalid event is logged with its
     * category and is not stored.
     */
    private void insertRecord(TrackEvent trackEvent) {
        synchronized (this.dbHelper) {
            if (!trackEvent.isValid()) {
                Logger2.warning(StringDecoder2.client(new byte[]{}, 105), StringDecoder.timer(new byte[]{}, 57) + trackEvent.getCategory());
                return;
            }
            SQLiteDatabase sqLiteDatabase = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.timer(new byte[]{}, 168), trackEvent.getEventName());
            values.put(StringDecoder.timer(new byte[]{}, 152), trackEvent.getAppId());
            values.put(StringDecoder2.client(new byte[]{}, 96), trackEvent.getCategory());
            values.put(StringDecoder2.client(new byte[]{}, 38), trackEvent.getPriority());
            values.put(StringDecoder2.client(new byte[]{}, 120), System.currentTimeMillis());
            // Encryption runs before the size check, so MAX_EVENT_SIZE limits the ciphertext
            // length, not the length of the JSON text.
            byte[] content = encrypt(trackEvent.getParams().toString());
            if (content.length > MAX_EVENT_SIZE) {
                Logger2.error(StringDecoder2.client(new byte[]{}, 159), StringDecoder.timer(new byte[]{}, 20));
                return;
            }
            values.put(StringDecoder.timer(new byte[]{}, 54), content);
            // insert returns -1 on failure; the id is logged in either case.
            long id = sqLiteDatabase.insert(StringDecoder.timer(new byte[]{}, 238), null, values);
            Logger2.info(StringDecoder.timer(new byte[]{}, 218), StringDecoder.timer(new byte[]{}, 215) + id);

            // Only after a successful insert is the last-event time recorded for one category and
            // the queue marked non-empty. That time is read again here, so it can differ slightly
            // from the stored timestamp column.
            if (id != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder2.client(new byte[]{}, 92), StringDecoder.timer(new byte[]{}, 74) + getEventCount());
                }


                long eventTime = System.currentTimeMillis();
                if (StringDecoder2.client(new byte[]{}, 139).equals(trackEvent.getCategory())) {
                    TimeUtils.setLastEventTime(eventTime);
                }

                ConfigHelper.setQueueEmpty(false);
            }
        }
    }

    /**
     * The lock covers only the posting of the task; the row is written later, so getEventCount may
     * not include the event right after this returns.
     */
    public synchronized void submitInsert(TrackEvent trackEvent) {
        BackgroundHandler.postTask(new EventWriteTask(this, trackEvent));
    }

    public static void insertEvent(EventCache eventCache, TrackEvent trackEvent) {
        eventCache.insertRecord(trackEvent);
    }

    /**
     * Counts every row in the table using the readable database, without taking the helper lock.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), StringDecoder.timer(new byte[]{}, 221));
    }

    /**
     * Builds one WHERE clause from the ids: a fixed prefix, the first id, then a separator before
     * each later id, then a closing suffix. The buffer size is estimated from the digit count of
     * the first id. For ids [5, 12, 130] the appends are prefix, 5, separator, 12, separator, 130,
     * suffix. Returns 0 for null or empty input and on any exception.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                StringBuilder sb = new StringBuilder(16 + (ids.size() * (Long.toString(ids.get(0)).length() + 1)));
                sb.append(StringDecoder2.client(new byte[]{}, 49));
                sb.append(StringDecoder.timer(new byte[]{}, 3));
                sb.append(ids.get(0));
                for (int i = 1, size = ids.size(); i < size; ++i) {
                    sb.append(StringDecoder2.client(new byte[]{}, 110));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.timer(new byte[]{}, 33));
                int deleted = db.delete(StringDecoder2.client(new byte[]{}, 188), sb.toString(), null);
                Logger2.info(StringDecoder2.client(new byte[]{71, 49, 84, 58, 78, 3, 98, 12, 109, 10, 111, 29}, 2), StringDecoder.timer(new byte[]{}, 141) + deleted);
                // Recounts after the delete; the queue is marked empty only when zero rows remain.
                long count = getInstance().getEventCount();
                ConfigHelper.setQueueEmpty(count == 0);
                Logger2.info(StringDecoder2.client(new byte[]{43, 93, 56, 86, 34, 111, 14, 96, 1, 102, 3, 113}, 110), StringDecoder2.client(new byte[]{}, 79) + count);
                return deleted;
            } catch (Exception exception) {
                Logger2.error(StringDecoder2.client(new byte[]{}, 189), StringDecoder.timer(new byte[]{}, 101) + exception);
                return 0;
            }
        }
    }

    public static EventCache getInstance() {
        if (INSTANCE == null) {
            init(AppInfo.getAppContext());
        }
        return INSTANCE;
    }

    /**
     * Removes every row; an exception is printed, not rethrown. Used when a stored blob is too big
     * to read.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder2.client(new byte[]{}, 210), null, null);
            Logger2.info(StringDecoder.timer(new byte[]{}, 17), StringDecoder2.client(new byte[]{}, 154));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * The key is the device key rendered as a hex string, and that string's bytes go to
     * SymmetricCrypto. decrypt derives the key the same way, so the two must stay in step.
     * getBytes and new String both use the platform default charset.
     */
    public static byte[] encrypt(String text) {
        String hexString = DigestUtils.toHexString(DeviceKeySource.getKey(), true);
        return SymmetricCrypto.encrypt(text.getBytes(), hexString.getBytes());
    }

    /**
     * Returns null when SymmetricCrypto.decrypt returns null.
     */
    public static String decrypt(byte[] data) {
        String hexString = DigestUtils.toHexString(DeviceKeySource.getKey(), true);
        byte[] decrypt = SymmetricCrypto.decrypt(data, hexString.getBytes());
        return decrypt == null ? null : new String(decrypt);
    }

    /**
     * Returns null when the table is empty, when the first row's priority is above maxPriority,
     * when no row could be parsed, or on an error. Otherwise finished tells the caller whether
     * another batch is waiting at or below maxPriority.
     */
    public QueryResult queryEvents(int maxPriority) {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.dbHelper.getReadableDatabase();
            cursor = sqLiteDatabase.query(StringDecoder.timer(new byte[]{}, 66), null, null, null, null, null, StringDecoder.timer(new byte[]{}, 102));
            // True until the first row has been read.
            boolean oldFirst = true;
            int idIndex = cursor.getColumnIndex(StringDecoder2.client(new byte[]{}, 194));
            int categoryIndex = cursor.getColumnIndex(StringDecoder2.client(new byte[]{}, 240));
            cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 5));
            cursor.getColumnIndex(StringDecoder2.client(new byte[]{}, 75));
            int priorityIndex = cursor.getColumnIndex(StringDecoder2.client(new byte[]{}, 184));
            int paramIndex = cursor.getColumnIndex(StringDecoder2.client(new byte[]{}, 61));
            int timeIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 25));
            int eventCount = 0;
            JSONArray eventArray = new JSONArray();
            ArrayList<Long> eventIds = new ArrayList();
            int blobSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long eventTimestamp = cursor.getLong(timeIndex);
                String category = cursor.getString(categoryIndex);
                byte[] eventParamsBlob = cursor.getBlob(paramIndex);
                String params = null;
                if (eventParamsBlob != null) {
                    params = decrypt(eventParamsBlob);
                }

                // only the first row's priority decides whether anything is returned
                if (oldFirst) {
                    oldFirst = false;
                    int oldestPriority = cursor.getInt(priorityIndex);
                    if (oldestPriority > maxPriority) {
                        Logger2.info(StringDecoder2.client(new byte[]{}, 84), StringDecoder2.client(new byte[]{}, 255) + maxPriority + StringDecoder.timer(new byte[]{}, 139) + oldestPriority);
                        return null;
                    }
                }

                try {
                    JSONObject eventParams = new JSONObject(params);
                    eventArray.put(eventParams);
                    eventIds.add(id);
                    ++eventCount;
                } catch (Exception exception) {
                    // a row that fails to decrypt or parse is skipped, the rest still go out
                    Logger2.error(StringDecoder.timer(new byte[]{}, 66), StringDecoder2.client(new byte[]{}, 4), exception);
                    continue;
                }

                // blobSize counts plaintext characters, not ciphertext bytes. With three events of
                // 120,000 characters the total is 240,000 after two, still under 307,200, and
                // 360,000 after the third, which triggers the break; the batch then holds three
                // events.
                blobSize += params.length();
                if (blobSize >= MAX_BATCH_SIZE) {
                    Logger2.info(StringDecoder2.client(new byte[]{}, 83), StringDecoder.timer(new byte[]{}, 173) + blobSize);
                    break;
                }
            }

            // Skipped rows are not counted, so if every row failed the method returns null and
            // those rows stay in the table.
            if (eventIds.size() <= 0) {
                return null;
            }

            boolean finished;
            // After the size break the cursor still points at the last row read, and that row's
            // priority decides finished. After exhausting the rows, finished is always true.
            if (cursor.isAfterLast()) {
                Logger2.info(StringDecoder.timer(new byte[]{}, 133), StringDecoder2.client(new byte[]{}, 192));
                finished = true;
            } else {
                finished = cursor.getInt(priorityIndex) > maxPriority;
            }
            return new QueryResult(eventArray, eventCount, eventIds, finished);
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(StringDecoder2.client(new byte[]{}, 100), StringDecoder2.client(new byte[]{}, 38), e);
            clearAll();
        } catch (Exception e) {
            // Any other error is logged and the method falls through to return null; the cursor is
            // still closed in finally.
            Logger2.info(StringDecoder2.client(new byte[]{}, 147), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return null;
    }
}
