/*
 * Deletes the config-store rows that match one key, using the database of the ConfigCache it was
 * given, and is meant to run off the caller's thread.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import stringguard.runtime.core.decoder.impl.StringDecoder;

public class DeleteRecordTask implements Runnable {
    public final ConfigCache store;
    public final String key;

    public DeleteRecordTask(ConfigCache ref, String key) {
        this.store = ref;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            // The helper comes from the given ConfigCache, so the rows are deleted from that
            // cache's database.
            SQLiteDatabase db = ConfigCache.getHelper(store).getWritableDatabase();
            String condition = StringDecoder.decode(new byte[]{}, 147);
            // The key is the only selection argument, bound into the fixed condition rather than
            // joined into the SQL text.
            db.delete(StringDecoder.decode(new byte[]{}, 230), condition, new String[]{this.key});
        } catch (Exception e) {
            // Any failure is only printed; nothing reports to the caller whether rows were
            // deleted.
            e.printStackTrace();
        }
    }
}
