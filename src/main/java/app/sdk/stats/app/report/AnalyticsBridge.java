package app.sdk.stats.app.report;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.common.base.util.Logger2;

/**
 * The stats reporter's table rules: parked tables (kept, not sent), tables exempt from the ad-track switch, and
 * which rows can't be sent at all (no table name: reason 1).
 */
public class AnalyticsBridge {

    private static final AnalyticsBridge INSTANCE = new AnalyticsBridge();

    private final Set<String> parked = new HashSet<>();
    private final Set<String> exempt = new HashSet<>();

    public static AnalyticsBridge adView() {
        return INSTANCE;
    }

    /** Reads the rules from the settings stats.parked and stats.exempt (table names, comma separated). */
    public void init() {
        parked.clear();
        exempt.clear();
        for (String t : System.getProperty("stats.parked", "").split(",")) {
            if (!t.isEmpty()) parked.add(t);
        }
        for (String t : System.getProperty("stats.exempt", "").split(",")) {
            if (!t.isEmpty()) exempt.add(t);
        }
    }

    public boolean isBlocked(String table) {
        return parked.contains(table);
    }

    public boolean isExempt(String table) {
        return exempt.contains(table);
    }

    /** -1 when the row can be sent, else the reason it can't. */
    public int canSend(String table) {
        return table == null || table.isEmpty() ? 1 : -1;
    }

    public void track(int reason, String table, Map<String, Object> json) {
        Logger2.w("StatsRules", "row dropped, reason " + reason + ": " + table + " " + json);
    }
}
