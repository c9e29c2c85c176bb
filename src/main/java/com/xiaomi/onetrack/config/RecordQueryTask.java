/*
 * Looks up one cached config row by key in the cache's database and builds a CacheRecord from it;
 * call just delegates to queryRecord. Priority comes from the extras through ConfigCache.getLimit,
 * not from a column. On an Exception it logs and returns null, while other Throwables are rethrown
 * after the cursor is closed.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class RecordQueryTask implements Callable {
    public final ConfigCache cache;
    public final String key;

    public RecordQueryTask(ConfigCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    public CacheRecord queryRecord() throws Exception {
        Cursor cursor = null;
        CacheRecord record = null;
        try {
            String selection = StringDecoder2.decode(new byte[0], 233);
            // The key is passed as the only selection argument, on the writable database.
            cursor = ConfigCache.getHelper(this.cache).getWritableDatabase().query(StringDecoder.decode(new byte[0], 59), null, selection, new String[]{this.key}, null, null, null);
            int keyIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[0], 220));
            int extrasIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[0], 143));
            int dataIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[0], 122));
            int createTimeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[0], 135));
            // Only the first row is read; further rows are ignored, and when there is no row,
            // record stays null.
            if (cursor.moveToNext()) {
                record = new CacheRecord();
                record.key = cursor.getString(keyIndex);
                String extrasStr = cursor.getString(extrasIndex);
                // Null or empty extras text leaves extras null, and that null is passed to
                // getLimit as is.
                if (!TextUtils.isEmpty(extrasStr)) {
                    record.extras = new JSONObject(extrasStr);
                }
                record.priority = ConfigCache.getLimit(record.extras);
                record.data = cursor.getString(dataIndex);
                record.createTime = cursor.getLong(createTimeIndex);
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[0], 233), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(StringDecoder.decode(new byte[0], 68), StringDecoder2.decode(new byte[0], 242));
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(StringDecoder2.decode(new byte[0], 242), StringDecoder2.decode(new byte[0], 237));
                }
            }
            // Errors such as OutOfMemoryError reach here, and the cursor is closed before they are
            // rethrown.
            throw t;
        }
        // The found and not-found paths both close the cursor; a failed close is only logged and
        // does not change the result.
        if (record != null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(StringDecoder2.decode(new byte[0], 39), StringDecoder2.decode(new byte[0], 224));
                }
            }
            return record;
        }
        // No matching row
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                Logger2.log(StringDecoder.decode(new byte[0], 199), StringDecoder2.decode(new byte[0], 185));
            }
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
