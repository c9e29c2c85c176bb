package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import stringguard.runtime.core.decoder.impl.StringDecoder;

public class DeleteEventTask implements Runnable {
    public final ConfigCache store;
    public final String eventId;

    public DeleteEventTask(ConfigCache ref, String id) {
        this.store = ref;
        this.eventId = id;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase helper = ConfigCache.getHelper(store).getWritableDatabase();
            String condition = StringDecoder.decode(new byte[]{}, 147);
            helper.delete(StringDecoder.decode(new byte[]{}, 230), condition, new String[]{this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
