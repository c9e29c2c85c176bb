/*
 * Caches configuration records per key in memory and stores them in a SQLite table reached through
 * ConfigDatabaseHelper, offering typed lookups that fall back to caller-supplied defaults. Reads
 * go through getEntry or findEntry, which block on a background query via reload whenever a key is
 * absent from entries or flagged in dirty. Writes, done directly by writeEntries or queued through
 * saveAsync, upsert rows in one transaction and flag each written key dirty, so the next read
 * reloads it instead of serving the stale copy. One shared instance is obtained through
 * getInstance.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.cache.BackgroundHandler;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import stringprotect.runtime.internal.codec.decoder.StringDecoder;
import stringprotect.runtime.internal.codec.decoder.StringDecoder2;

public class ConfigCache {
    private final static String tag = null;

    /**
     * DEFAULT_LIMIT serves two roles: the fallback and upper bound in clampLimit, and the value
     * getTimeout returns when param is empty or no record can be loaded.
     */
    private static final int DEFAULT_LIMIT = 100;

    private ConfigDatabaseHelper helper;

    /**
     * Maps a record key (the table argument of the lookups) to its last loaded CacheRecord; only
     * reload fills it, and a failed reload leaves any previous entry in place.
     */
    private ConcurrentHashMap<String, CacheRecord> entries = new ConcurrentHashMap<String, CacheRecord>();

    /**
     * A key is set to true by writeEntries and back to false by a reload that returns a record; a
     * key absent from this map counts as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirty = new ConcurrentHashMap<String, Boolean>();//表示数据是否被更新过了

    /**
     * A missing item returns defaultValue directly, while a missing or non-numeric field makes
     * getInt throw, which is caught and also yields defaultValue; the other typed getters below
     * follow the same pattern.
     */
    public int getInt(String table, String item, String field, int defaultValue) {
        try {
            JSONObject object = findEntry(table, item);
            if (object == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 205));
                return defaultValue;
            } else {
                return object.getInt(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 154)+e.toString());
        }
        return defaultValue;
    }

    public long getLong(String table, String item, String field, long defaultValue) {
        try {
            JSONObject object = findEntry(table, item);
            if (object == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 21));
                return defaultValue;
            } else {
                return object.getLong(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 208)+e.toString());
        }
        return defaultValue;
    }

    public double getDouble(String table, String item, String field, double defaultValue) {
        try {
            JSONObject object = findEntry(table, item);
            if (object == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 91));
                return defaultValue;
            } else {
                return object.getDouble(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 27) + e.toString());
        }
        return defaultValue;
    }

    public String getString(String table, String item, String field, String defaultValue) {
        // result only ever holds defaultValue, so every path returns either the stored value or
        // the caller's default; getString also turns a non-string value such as a number into its
        // text.
        String result = defaultValue;
        try {
            JSONObject object = findEntry(table, item);
            if (object == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 24));
                return defaultValue;
            } else {
                return object.getString(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 162)+e.toString());
        }
        return result;
    }

    public boolean getBoolean(String table, String item, String field, boolean defaultValue) {
        try {
            JSONObject object = findEntry(table, item);
            if (object == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 245));
                return defaultValue;
            } else {
                return object.getBoolean(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 46)+e.toString());
        }
        return defaultValue;
    }

    /**
     * Searches the record cached for table for the first object, in a JSON array under a fixed
     * key, whose fixed-key string equals item. Returns null for empty arguments, a record that
     * cannot be loaded, a missing array, no match, or any exception such as an array element that
     * is not an object.
     */
    private JSONObject findEntry(String table, String item) {
        try {
            // 查询符合条件的记录
            if (TextUtils.isEmpty(table) || TextUtils.isEmpty(item)) {
                return null;
            }
            // Reloading on a dirty flag picks up rows written since the last load; when that
            // reload fails, the stale record, if any, is still searched.
            if (entries.get(table) == null ||
                    (dirty.containsKey(table) && dirty.get(table))) {
                reload(table);
            }
            CacheRecord record = entries.get(table);

            if (record != null && record.extras != null) {
                JSONArray items = record.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 242));
                if (items != null) {
                    // Linear scan in array order, so when several objects carry the same value the
                    // first one wins.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject info = items.getJSONObject(i);
                        if (TextUtils.equals(item, info.optString(StringDecoder.decode(new byte[]{}, 224)))) {
                            if (Logger2.debugEnabled) {
                                Logger2.debug(StringDecoder2.decode(new byte[]{}, 195),
                                        StringDecoder2.decode(new byte[]{}, 110) +
                                                (info != null ? info.toString() : ""));
                            }
                            return info;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 109) + e.toString());
        }
        return null;
    }

    /**
     * Returns the cached record for key, reloading first when it is absent or dirty; null for an
     * empty key or when nothing could be loaded. If the reload of a dirty key fails, the older
     * cached record is returned. getDesc, getLocalVersion, getStringValue and isEnabled all build
     * on this method.
     */
    public CacheRecord getEntry(String key) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 180) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 99) + dirty
                + StringDecoder2.decode(new byte[]{}, 202) + String.valueOf(entries.get(key)));
        try {
            // Exceptions from the reload check are logged and swallowed so the method still
            // returns whatever is cached.
            if (entries.get(key) == null || (dirty.containsKey(key) && dirty.get(key))) {
                reload(key);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 100) + e.getMessage());
        }
        return entries.get(key);
    }

    /**
     * When a record exists its data is returned as stored, which may be null if it was written
     * without data; the empty string is returned only when no record exists.
     */
    public String getDesc(String eventConfig) {
        String strDesc = "";

        CacheRecord event = getEntry(eventConfig);
        if (event != null) {
            return event.data;
        }
        return strDesc;
    }

    /**
     * optInt yields 0 when the fixed-key field is missing or not numeric, so 0 covers both "no
     * record" and "no version stored".
     */
    public int getLocalVersion(String eventConfig) {
        int version = 0;

        CacheRecord event = getEntry(eventConfig);
        if (event != null && event.extras != null) {
            return event.extras.optInt(StringDecoder.decode(new byte[]{}, 134));
        }
        return version;
    }

    /**
     * Returns the fixed-key field as text, or an empty string when the record, its extras or the
     * field is missing.
     */
    public String getStringValue(String eventConfig) {
        CacheRecord event = getEntry(eventConfig);
        if (event != null && event.extras != null) {
            return event.extras.optString(StringDecoder.decode(new byte[]{}, 97));
        }
        return "";
    }

    /**
     * True only when the record's extras contain key and optBoolean reads it as true: a Boolean
     * true or the string "true" in any case counts, and every other value, an absent key or an
     * exception gives false.
     */
    public boolean isEnabled(String param, String key) {
        try {
            CacheRecord record = getEntry(param);
            if (record != null && record.extras != null && record.extras.has(key)) {
                return record.extras.optBoolean(key);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 11) + e.toString());
        }
        return false;
    }

    /**
     * Holder-class idiom: INSTANCE is created when this class is first initialized, on the first
     * getInstance call, and JVM class initialization builds it exactly once even under concurrent
     * calls.
     */
    public static class SingletonHolder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        private SingletonHolder() {
        }

        public static ConfigCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public entry to clampLimit; see the worked examples there.
     */
    public static int getLimit(JSONObject data) {
        return clampLimit(data);
    }

    /**
     * Reached only through SingletonHolder; the database helper is built from whatever context
     * AppInfo returns at that moment.
     */
    private ConfigCache() {
        Context context = AppInfo.getContext();
        helper = new ConfigDatabaseHelper(context);
    }

    /**
     * These static accessors let code holding a ConfigCache reference reach the private helper and
     * writer, including the task objects this class creates with itself as argument.
     */
    public static ConfigDatabaseHelper getHelper(ConfigCache cache) {
        return cache.helper;
    }

    /**
     * The list is raw-typed; an element that is not a CacheRecord throws ClassCastException inside
     * the private writeEntries, where it is caught and the transaction is rolled back.
     */
    public static void writeEntries(ConfigCache cache, ArrayList list) {
        cache.writeEntries(list);
    }

    /**
     * An empty param gives DEFAULT_LIMIT (100). Otherwise the fixed-key int field of the item
     * named eventName is returned, falling back to the record's priority when that field is
     * missing, and to 100 when no record can be loaded.
     */
    public long getTimeout(String param, String eventName) {
        if (TextUtils.isEmpty(param)) {
            return DEFAULT_LIMIT;
        }

        try {
            // Only a missing record is reloaded here; a dirty one is reloaded inside getInt
            // through findEntry.
            if (entries.get(param) == null) {
                reload(param);
            }
            if (entries.get(param) != null) {
                int timeout = getInt(param, eventName, StringDecoder.decode(new byte[]{}, 249), -1);
                // A stored -1 cannot be told apart from a missing field, so it also falls through
                // to priority. Example: an item field of 30 returns 30; no item or no field, with
                // priority 5, returns 5.
                if (timeout == -1) {
                    CacheRecord record = entries.get(param);
                    if (record != null) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 165) + record.priority);
                        return record.priority;
                    }
                }
                Logger2.debug(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 16) + timeout);
                return timeout;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 50) + e.toString());
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 46));
        return DEFAULT_LIMIT;
    }

    /**
     * Return an instance of this class.
     */
    public static ConfigCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Queues a ListWriteTask for this list on the background handler and returns without waiting
     * for it to run.
     */
    public void saveAsync(ArrayList<CacheRecord> list) {
        Runnable runnable = new ListWriteTask(this, list);
        BackgroundHandler.postTask(runnable);
    }

    /**
     * Upserts each record in one transaction, updating the row already stored for its key or
     * inserting a new one. The commit happens only if the whole loop finishes; any Exception is
     * logged, the transaction is ended unmarked so every row rolls back, and the method returns.
     */
    private void writeEntries(ArrayList<CacheRecord> list) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();

            final String filter = StringDecoder.decode(new byte[]{}, 201);
            for (CacheRecord record : list) {
                ContentValues cv = new ContentValues();
                cv.put(StringDecoder.decode(new byte[]{}, 107), record.key);
                cv.put(StringDecoder2.decode(new byte[]{}, 17), record.createTime);
                // Null extras or data are left out of the values, so an update keeps that column's
                // previous content and an insert gives it the column's default.
                if (record.extras != null) {
                    cv.put(StringDecoder2.decode(new byte[]{}, 251), record.extras.toString());
                }
                if (record.data != null) {
                    cv.put(StringDecoder2.decode(new byte[]{}, 36), record.data);
                }

                final String[] args = { record.key };
                // Counting matching rows decides between update and insert for each key; insert
                // reports failure by returning -1 rather than throwing, so a failed insert only
                // shows in the log and the loop continues.
                final long count = DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[]{}, 12), filter, args);
                if (count > 0) {
                    // There was already an existing record for this event tag.
                    int rows = db.update(StringDecoder.decode(new byte[]{}, 117), cv, filter, args);

                    Logger2.debug(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 143) + rows);

                } else {
                    // New event tag, insert a new event.
                    long rowId = db.insert(StringDecoder.decode(new byte[]{}, 160), null, cv);

                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 51) + rowId);

                }
                // Flagging here forces the next read of this key through reload; flags set before
                // a later failure stay set although the batch rolls back, which only costs an
                // extra reload. A null key makes this put throw NullPointerException, which rolls
                // back the batch.
                dirty.put(record.key, true);// mark write config to cache
            }

            // Marks the transaction for commit; the endTransaction after the try then commits it.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 218), e);
            // End the transaction.
            if (db != null) {
                try {
                    db.endTransaction();

                } catch (Exception e1) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 108) + e1);
                }
            }
            return;
        } catch (Throwable t) {
            // End the transaction.
            if (db != null) {
                try {
                    db.endTransaction();

                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 202) + e);
                }
            }
            // Throwables that are not Exceptions still end the transaction, which rolls it back,
            // and are then rethrown to the caller.
            throw t;
        }
        // End the transaction.
        try {
            // Reached only when the loop succeeded, so this endTransaction commits; a failure here
            // is logged, not thrown.
            db.endTransaction();

        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 218) + e);
        }
    }

    /**
     * Runs a DeleteRecordTask for table on the background handler and blocks the caller with no
     * time limit until it finishes; failures are printed, not rethrown, and this method itself
     * leaves entries and dirty unchanged.
     */
    public void deleteAndWait(String table) {
        Runnable runnable = new DeleteRecordTask(this, table);

        FutureTask<Void> task = new FutureTask<Void>(runnable, null);
        BackgroundHandler.postTask(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the record for the key on the background thread and caches it.
     *
     * @param param record key
     */
    public void reload(final String param) {
        // Runs RecordQueryTask on the background handler and waits at most five seconds for its
        // result.
        FutureTask<CacheRecord> task =
                new FutureTask<CacheRecord>(new RecordQueryTask(this, param));
        BackgroundHandler.postTask(task);
        try {
            CacheRecord rst = task.get(5, TimeUnit.SECONDS);
            // A null result, a timeout or any other failure leaves entries and the dirty flag
            // untouched, so a dirty key stays dirty and the next lookup tries again; after a
            // timeout the task is not cancelled, but its result is never cached.
            if (rst != null) {
                entries.put(param, rst);
                dirty.put(param, false);// clean dirty data
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 88) + param
                            + StringDecoder.decode(new byte[]{}, 66) + rst.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 223) + e.toString());
        }
    }

    /**
     * Reads the fixed-key int with 100 as default and replaces anything outside 0 to 100. For
     * example, 40 stays 40, 250 and -5 become 100, and a missing field gives 100. A null data
     * throws NullPointerException inside the try, which is caught and leaves 100.
     */
    private static int clampLimit(JSONObject data) {
        int limit = DEFAULT_LIMIT;
        try {
            limit = data.optInt(StringDecoder2.decode(new byte[]{}, 242), DEFAULT_LIMIT);
            if (limit < 0 || limit > DEFAULT_LIMIT) {
                limit = DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 115) + e.getMessage());
        }
        return limit;
    }
}
