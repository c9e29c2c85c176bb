/*
 * SQLite helper for the config store: opens the database under its fixed name at version 1 and
 * creates the schema on first open.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

public class ConfigDatabaseHelper extends SQLiteOpenHelper {
    private static final String UNUSED_TAG = null;
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_VALUE = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_APP_ID = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_EXTRA = null;

    private static final int DATABASE_VERSION = 1;

    public ConfigDatabaseHelper(Context c) {
        // The database name and schema statement are fixed strings; DATABASE_VERSION decides when
        // onUpgrade runs.
        super(c, StringDecoder.decode(new byte[]{}, 51), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so an existing database keeps its
        // schema; onUpgrade does nothing, so raising the version changes no tables.
        db.execSQL(StringDecoder2.decode(new byte[]{}, 183));
        Log.d(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 30));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
    }
}
