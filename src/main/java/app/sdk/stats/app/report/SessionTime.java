package app.sdk.stats.app.report;

import java.util.HashMap;
import java.util.Map;

import app.core.common.base.util.PrefsStore;
import app.sdk.stats.app.SessionManager;

/**
 * The stats reporter's session time: the game screens' foreground time of this session and of all sessions
 * (kept in the settings), added to every row; each stretch of foreground time is reported as a duration row.
 */
public class SessionTime {

    static final String TOTAL = "stats_total_ms";
    public static final String DURATION_TABLE = "duration";

    private static final SessionTime INSTANCE = new SessionTime();

    private long sessionMs;

    public static SessionTime getInstance() {
        return INSTANCE;
    }

    /** A new session starts: its time starts at 0. */
    public synchronized void startSession() {
        sessionMs = 0;
    }

    public void addDuration(int ms) {
        long total;
        synchronized (this) {
            sessionMs += ms;
            total = PrefsStore.getLong(TOTAL, 0) + ms;
            PrefsStore.putLong(TOTAL, total);
        }
        HashMap<String, Object> row = new HashMap<>();
        row.put("duration_ms", ms);
        row.put("total_ms", total);
        AdManager.scaleType().report(DURATION_TABLE, row);
    }

    public synchronized void prepare(String table, Map<String, Object> json) {
        json.put("session_id", SessionManager.getInstance().getSessionId());
        json.put("session_ms", sessionMs);
    }

    public HashMap<String, Object> build(int value, String name, String attr) {
        HashMap<String, Object> json = new HashMap<>();
        json.put("value", value);
        json.put("name", name);
        json.put("attr", attr);
        return json;
    }
}
