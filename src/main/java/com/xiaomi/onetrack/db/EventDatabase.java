/*
 * Stores tracked events in a SQLite table through a lazily created singleton and hands them out in
 * batches for upload. Events come in through addEventAsync, which posts an insert task to the
 * background handler, or through insertInto, which inserts synchronously. loadEvents returns up to
 * 100 rows whose retry is due. After an upload, deleteUploaded removes the sent rows by id, and
 * markForRetry runs one formatted SQL statement per failed id inside a single transaction. Every
 * method that reads or writes rows, apart from getEventCount, does its work while holding the lock
 * on the shared DatabaseHelper.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.async.BackgroundHandler;
import com.xiaomi.onetrack.core.event.TrackEvent;
import com.xiaomi.onetrack.core.upload.EventBatch;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import guard.strings.codec.runtime.impl.StringDecoder;
import guard.strings.codec.runtime.impl.StringDecoder2;

public class EventDatabase {
    private static final String TAG = null;
    private static final String SUB_TAG = null;

    private static final int MAX_CACHE_BYTES = 200 * 1024;
    /**
     * Caps the number of due events that one loadEvents call collects; rows skipped as not due do
     * not count toward it.
     */
    private static final int BATCH_MAX_COUNT = 100;
    private static final int MAX_EVENT_AGE_DAYS = 7;
    /**
     * isRetryDue returns false for any row whose retry count is at or above this value, so
     * loadEvents never returns such rows.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int EXPIRY_THRESHOLD_SECONDS = 300;

    /**
     * Created once by initialize; getInstance creates it on first use if initialize was not
     * called.
     */
    private static EventDatabase instance;
    /**
     * Also serves as the lock object for the database methods, so inserts, loads, deletes and
     * retry updates never overlap.
     */
    private final DatabaseHelper dbHelper;

    /**
     * The helper is built from AppInfo's context, and constructing the singleton already queues a
     * background cleanup pass.
     */
    private EventDatabase() {
        Context context = AppInfo.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleInit();
    }

    /**
     * Falls back to initialize with the AppInfo context, so a caller never gets null unless
     * construction throws.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            initialize(AppInfo.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer check avoids taking the class lock once the instance
     * exists, and the inner check stops two racing threads from each building one.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Static entry point to the private synchronous insert; it returns the new row id, or -1 if
     * the event is invalid or the insert fails.
     */
    public static long insertInto(EventDatabase database, TrackEvent event) {
        return database.insertEvent(event);
    }

    /**
     * Callers that synchronize on the returned helper share the same lock as the database methods
     * here.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * Only queues the work; if posting throws, the failure is logged and the event is dropped
     * without retry.
     */
    public void addEventAsync(final com.xiaomi.onetrack.context.TrackEvent data) {
        try {
            BackgroundHandler.post(new InsertTask(this, data));
        } catch (Throwable t) {
            Logger2.i(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 75) + t.getMessage());
        }
    }

    /**
     * An event that fails isValid is rejected before the database is opened. The five event fields
     * are then written as one row. db.insert returns -1 on a SQLite error, and any thrown
     * Throwable also yields -1, so callers see a single failure value.
     */
    private long insertEvent(final TrackEvent event) {
        synchronized (dbHelper) {
            try {
                if (!event.isValid()) {
                    Logger2.d(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 111) + event.getData());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.decode(new byte[]{}, 174), event.getAppId());
                values.put(StringDecoder.decode(new byte[]{}, 12), event.getSessionId());
                values.put(StringDecoder.decode(new byte[]{}, 145), event.getData());
                values.put(StringDecoder2.decode(new byte[]{}, 19), event.getTimestamp());
                values.put(StringDecoder2.decode(new byte[]{}, 29), event.getCategory());

                long rowId = db.insert(StringDecoder.decode(new byte[]{}, 247), null, values);
                Logger2.i(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 246) + rowId);

                // The row count is a full table count, so it runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 39) + getEventCount());
                }

                return rowId;
            } catch (Throwable t) {
                Logger2.i(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 43) + t.getMessage());
                return -1;
            }
        }
    }

    /**
     * Walks rows in the query's sort order and keeps only those isRetryDue accepts, stopping at
     * BATCH_MAX_COUNT. It returns null after any exception. If a row is too large for the cursor
     * window, it clears the whole table first.
     */
    public EventBatch loadEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(StringDecoder.decode(new byte[]{}, 17), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 48));

                int idIdx = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 195));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 248));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 73));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 9));
                int timestampIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 89));
                int contentIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 166));
                int retryIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 32));
                int categoryIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 29));

                ArrayList<TrackEvent> events = new ArrayList<>();
                // Captured once, so every row in this pass is judged against the same instant.
                long currentTime = System.currentTimeMillis();
                int count = 0;

                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIdx);
                    long creationTime = cursor.getLong(timestampIdx);

                    // Example: retry count 0 is always taken. Count 2 is taken once the elapsed
                    // time reaches ConfigHelper.getRetryInterval(1). Count 4 or more is skipped.
                    if (isRetryDue(currentTime, creationTime, retryCount)) {
                        int id = cursor.getInt(idIdx);
                        String data = cursor.getString(contentIdx);
                        TrackEvent event = new TrackEvent();
                        event.setData(data);
                        event.setCategory(cursor.getString(categoryIdx));
                        event.setId(id);
                        event.setTimestamp(creationTime);
                        event.setRetryCount(retryCount);
                        events.add(event);

                        count++;
                        // Breaking here leaves the cursor on the row just read rather than past
                        // the end. That row and the earlier ones are read again on the next call
                        // unless they are deleted or updated first.
                        if (count >= BATCH_MAX_COUNT) {
                            break;
                        }
                    }
                }

                // an empty batch counts as having reached the end
                boolean reachedEnd = true;
                if (events.size() > 0) {
                    Logger2.i(StringDecoder.decode(new byte[] {88, 106, 112, 51, 71, 72, 89, 102, 97, 119, 82, 50, 79, 49, 111, 48, 86, 84, 74, 88, 74, 81, 61, 61, 10}, 31),
                            StringDecoder2.decode(new byte[]{}, 19) + events.size());

                    // True only when the loop ran off the end of the cursor. Example: a table
                    // holding exactly 100 due rows breaks on row 100 with the cursor still on that
                    // row, so this is false even though nothing remains.
                    reachedEnd = cursor.isAfterLast();
                    if (reachedEnd) {
                        Logger2.i(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 171));
                    }
                }

                // count always equals events.size(), because both grow together in the loop.
                return new EventBatch(count, events, reachedEnd);

            } catch (SQLiteBlobTooBigException e) {
                Logger2.w(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 153), e);
                clearTable();
            } catch (Exception e) {
                Logger2.i(StringDecoder2.decode(new byte[]{}, 21), "", e);
            } finally {
                // The cursor is closed on the success path and on both exception paths.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Public as well as called by the constructor; each call queues another cleaner task.
     */
    public void scheduleInit() {
        BackgroundHandler.post(new ExpiredRecordCleaner(this));
    }

    /**
     * A null where-clause deletes every row. This method takes no lock itself; its only shown
     * caller already holds the helper lock.
     */
    private void clearTable() {
        try {
            dbHelper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 135), null, null);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 220));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same selection and arguments drive both the query and the delete. The delete therefore
     * runs only if the query found at least one row, and the empty projection means only the row
     * count matters.
     */
    public void removeStale() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String selection = StringDecoder.decode(new byte[]{}, 151);
                // The literal 4 matches MAX_RETRY_COUNT's value but is not tied to the constant.
                String[] selectionArgs = new String[] {Long.toString(4L)};
                String orderBy = StringDecoder.decode(new byte[]{}, 39);

                cursor = db.query(StringDecoder.decode(new byte[]{}, 243), new String[] {}, selection, selectionArgs, null, null, orderBy);
                if (cursor.getCount() != 0) {
                    int count = db.delete(StringDecoder2.decode(new byte[]{}, 254), selection, selectionArgs);
                    Logger2.i(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 10) + count);
                }

                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 173) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.e(StringDecoder2.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 147) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Takes no lock and uses the readable database; in the shown code it is called from methods
     * that already hold the helper lock.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder2.decode(new byte[]{}, 35));
    }

    /**
     * The interval is chosen by retryCount - 1, so the first retry uses index 0. It is compared
     * directly with the millisecond difference. Math.abs makes a creation time later than
     * currentTime also count as elapsed.
     */
    public boolean isRetryDue(long currentTime, long creationTime, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < MAX_RETRY_COUNT) {
            int retryInterval = ConfigHelper.getRetryInterval(retryCount - 1);
            return Math.abs(currentTime - creationTime) >= retryInterval;
        }
        return false;
    }

    /**
     * A null or empty list does nothing. Errors are logged and never thrown back to the caller.
     */
    public void markForRetry(final ArrayList<Integer> failedEvents) {
        synchronized (dbHelper) {
            try {
                if (failedEvents != null && failedEvents.size() > 0) {
                    // the decoded value is not used
                    StringDecoder.decode(new byte[]{}, 24);

                    SQLiteDatabase db = null;
                    boolean committed = false;
                    boolean failureLogged = false;
                    try {
                        db = dbHelper.getWritableDatabase();
                        // Either every per-id statement takes effect together or none of them
                        // does.
                        db.beginTransaction();

                        // Unboxing a null element throws; the inner catch then logs it, and the
                        // transaction rolls back.
                        for (int id : failedEvents) {
                            String sql = String.format(StringDecoder2.decode(new byte[]{}, 140),
                                    StringDecoder.decode(new byte[]{}, 98),
                                    StringDecoder2.decode(new byte[]{}, 147),
                                    StringDecoder2.decode(new byte[]{}, 0),
                                    StringDecoder2.decode(new byte[]{}, 43),
                                    id);
                            db.execSQL(sql);
                        }

                        // Reached only if every statement succeeded. Without this call,
                        // endTransaction rolls back all the statements.
                        db.setTransactionSuccessful();
                        committed = true;
                    } catch (Exception e) {
                        Logger2.w(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 152) + e.getMessage());
                        failureLogged = true;
                    } finally {
                        // db stays null when getWritableDatabase threw, so there is no transaction
                        // to end.
                        if (db != null) {
                            try {
                                db.endTransaction();
                            } catch (Exception e) {
                                // the log used depends on how the transaction ended
                                if (committed) {
                                    Logger2.w(StringDecoder2.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 0) + e.getMessage());
                                } else if (failureLogged) {
                                    Logger2.w(StringDecoder.decode(new byte[] {71, 88, 48, 119, 88, 122, 70, 89, 76, 69, 77, 120, 102, 66, 49, 122, 69, 110, 85, 81, 89, 103, 61, 61, 10}, 88),
                                            StringDecoder2.decode(new byte[]{}, 76) + e.getMessage());
                                } else {
                                    Logger2.w(StringDecoder2.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 68) + e.getMessage());
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.i(StringDecoder.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 164) + t.getMessage());
            }
        }
    }

    /**
     * Builds one delete clause listing every id, so all uploaded rows go in a single statement. It
     * returns the number of rows deleted, or 0 for an empty list or on any exception.
     */
    public int deleteUploaded(final ArrayList<Integer> uploadedEvents) {
        synchronized (dbHelper) {
            if (uploadedEvents == null || uploadedEvents.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                int size = uploadedEvents.size();

                // This is only a starting capacity: the first id's digit count plus one separator,
                // times the list size, plus 16. Example: 5 ids with first id 123 give (3+1)*5+16 =
                // 36. The builder grows if later ids are longer.
                int length = (Long.toString(uploadedEvents.get(0).intValue()).length() + 1) * size + 16;

                StringBuilder deleteSql = new StringBuilder(length);
                deleteSql.append(StringDecoder2.decode(new byte[]{}, 242));
                deleteSql.append(StringDecoder2.decode(new byte[]{}, 47));
                // The first id goes in without a separator, and each later id is preceded by one.
                deleteSql.append(uploadedEvents.get(0));

                for (int i = 1; i < size; ++i) {
                    deleteSql.append(StringDecoder.decode(new byte[]{}, 141));
                    deleteSql.append(uploadedEvents.get(i));
                }
                deleteSql.append(StringDecoder2.decode(new byte[]{}, 147));

                // The ids are concatenated integers, so no selection arguments are passed.
                int deleted = db.delete(StringDecoder2.decode(new byte[]{}, 154), deleteSql.toString(), null);
                Logger2.i(StringDecoder.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 198) + deleted);

                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 151) + getEventCount());
                }

                return deleted;
            } catch (Exception e) {
                Logger2.w(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 239) + e);
                return 0;
            }
        }
    }

    /**
     * Opens the event database at schema version 1 and creates its table on first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String idColumn = null;
        public static final String flagColumn = null;
        public static final String typeColumn = null;
        public static final String contentColumn = null;
        public static final String priorityColumn = null;
        public static final String timestampColumn = null;
        public static final String retryColumn = null;
        public static final String tableName = null;
        public static final String databaseName = null;

        private static final int databaseVersion = 1;
        private static final String createColumn = null;

        public DatabaseHelper(Context context) {
            // A null factory makes SQLite use its default cursor factory.
            super(context, StringDecoder.decode(new byte[]{}, 7), null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so changing this statement has
            // no effect on installed databases.
            db.execSQL(StringDecoder.decode(new byte[]{}, 137));
        }

        /**
         * Does nothing, so raising databaseVersion would not alter an existing schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
