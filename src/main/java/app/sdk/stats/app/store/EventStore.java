/*
 * Keeps the reporter's rows in a SQLite table and sends the waiting ones in batches over HTTP.
 * Rows come in through send (waiting, parked 0) or trackMap (parked 1), and only waiting rows are
 * counted or flushed. init must run before insert, rows or delete, which use the helper directly;
 * canSendCount gives 0 and flush returns while the helper is null. Flush reads the batch under the
 * object's lock, then posts it on its own thread and deletes just the ids it read, so rows added
 * during the post wait for the next flush.
 */
package app.sdk.stats.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.common.base.util.Logger2;

/**
 * The stats reporter's rows, kept in a database until they are sent. A row is waiting (sent on flush) or parked
 * (kept for later). Flush posts the waiting rows as a JSON array to the address the game gave ({@link #setAddress}),
 * else to that of the setting {@code stats.url}, and deletes them once the server answers 2xx; without an address
 * they stay.
 */
public class EventStore {

    static final String TAG = "EventStore";
    static final String ROWS = "rows";

    /**
     * Created lazily under the class lock, so every caller shares one store and one database
     * helper.
     */
    private static EventStore instance;
    private SQLiteOpenHelper helper;
    private String address;

    public static synchronized EventStore instance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * Only the first call builds the helper; later calls return at once, even with another
     * context. The application context is kept so the helper does not hold on to an activity.
     */
    public synchronized void init(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "stats.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + ROWS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, tbl TEXT, json TEXT,"
                        + " parked INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        };
    }

    /**
     * The parked column holds 0 for waiting and 1 for parked rows; the public callers hold the
     * object's lock around this insert.
     */
    private void insert(String table, String json, int parked) {
        ContentValues row = new ContentValues();
        row.put("tbl", table);
        row.put("json", json);
        row.put("parked", parked);
        helper.getWritableDatabase().insert(ROWS, null, row);
    }

    public synchronized void send(String table, String json) {
        insert(table, json, 0);
    }

    public synchronized void trackMap(String table, Map<String, Object> json) {
        // The map is stored as its JSON object text, the same form send receives, so rows(table)
        // returns both kinds alike.
        insert(table, new JSONObject(json).toString(), 1);
    }

    /**
     * Counts only rows whose parked column is 0, the same filter flush uses.
     */
    public synchronized int canSendCount() {
        return helper == null ? 0 : (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), ROWS,
                "parked = ?", new String[]{"0"});
    }

    /** The rows of a table, oldest first (JSON texts). */
    public synchronized List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        // Sorting by the autoincrement id returns rows in the order they were inserted.
        try (Cursor c = helper.getReadableDatabase().query(ROWS, new String[]{"json"}, "tbl = ?",
                new String[]{table}, null, null, "id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void flush() {
        // An address set through setAddress wins when non-empty; otherwise the stats.url property
        // is used, and if both are empty nothing is sent and the rows stay.
        final String address = this.address == null || this.address.isEmpty()
                ? System.getProperty("stats.url", "") : this.address;
        if (helper == null || address.isEmpty()) {
            return;
        }
        final JSONArray batch = new JSONArray();
        final List<Long> ids = new ArrayList<>();
        synchronized (this) {
            try (Cursor c = helper.getReadableDatabase().query(ROWS, new String[]{"id", "tbl", "json"},
                    "parked = ?", new String[]{"0"}, null, null, "id")) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                    try {
                        // Each stored text is parsed back into a JSONObject so the array carries
                        // objects, not quoted strings: "{\"a\":1}" goes in as {"a":1}. Text that
                        // does not parse goes in as a plain string.
                        batch.put(new JSONObject(c.getString(2)));
                    } catch (Exception e) {
                        batch.put(c.getString(2));
                    }
                }
            }
        }
        // With nothing waiting, no thread or connection is started.
        if (ids.isEmpty()) {
            return;
        }
        // The post runs on a new thread because Android forbids network calls on the main thread,
        // and syncTimer calls flush from the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                    http.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = http.getOutputStream()) {
                        out.write(batch.toString().getBytes("UTF-8"));
                    }
                    int code = http.getResponseCode();
                    http.disconnect();
                    // Only 2xx answers delete the rows: 204 / 100 is 2, so they go; 304 or 500
                    // leave them waiting. An exception skips the delete as well, so the same rows
                    // are sent again on a later flush.
                    if (code / 100 == 2) {
                        delete(ids);
                    }
                    Logger2.log(TAG, "flush " + ids.size() + " rows: " + code);
                } catch (Exception e) {
                    Logger2.log(TAG, "flush failed: " + e);
                }
            }
        }).start();
    }

    /**
     * Deletes by the ids captured before the post, one statement each, under the same lock as the
     * inserts.
     */
    private synchronized void delete(List<Long> ids) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Long id : ids) {
            db.delete(ROWS, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
