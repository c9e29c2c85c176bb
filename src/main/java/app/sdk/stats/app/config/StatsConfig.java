package app.sdk.stats.app.config;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.device.DeviceInfo;

import app.core.common.base.util.Logger2;
import app.sdk.report.util.common.ServerClock;
import app.sdk.stats.app.report.AdManager;
import app.sdk.stats.app.store.EventStore;

/**
 * The stats reporter's settings and custom reports: the app id it reports for, the switch that turns reporting
 * off, the extra fields added to every row ({@link #scaleType}) and the custom tables.
 */
public class StatsConfig {

    static final String TAG = "StatsConfig";
    /** Table of the game's custom maps and strings. */
    public static final String CUSTOM_TABLE = "custom";
    static final long FLUSH_MS = 60_000L;

    private static StatsConfig instance;

    public HashMap<String, Object> scaleType = new HashMap<>();
    private String appId = "";
    private int mode;
    private boolean off;

    public static synchronized StatsConfig instance() {
        if (instance == null) {
            instance = new StatsConfig();
        }
        return instance;
    }

    public void initConfig(String appId, int mode) {
        this.appId = appId;
        this.mode = mode;
        off = "off".equals(System.getProperty("stats.report", ""));
        Logger2.log(TAG, "config " + appId + " mode " + mode + (off ? " reporting off" : ""));
    }

    /** 0 when reporting is off. */
    public int canSend() {
        return off ? 0 : 1;
    }

    /** Sends the rows that wait {@link #FLUSH_MS} ms from now (the first rows of a run go out then). */
    public void syncTimer() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventStore.instance().flush();
            }
        }, FLUSH_MS);
    }

    /** Sends what earlier runs left in the store. */
    public void checkEvents() {
        if (EventStore.instance().canSendCount() > 0) {
            EventStore.instance().flush();
        }
    }

    /** The app came back: sync the clock again and send what waits. */
    public void resume() {
        ServerClock.now().start();
        checkEvents();
    }

    /** The fields some tables carry in addition: the app id and mode of this config. */
    public Map<String, Object> getExtraParams(String table, int index) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("app_id", appId);
        extra.put("mode", mode + index);
        return extra;
    }

    /** A device id for the rows. */
    public String getDeviceId(String key, int kind) {
        return DeviceInfo.getDeviceId();
    }

    public void log(Map<String, Object> map) {
        AdManager.scaleType().report(CUSTOM_TABLE, new HashMap<>(map));
    }

    public void logString(String value) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("value", value);
        AdManager.scaleType().report(CUSTOM_TABLE, row);
    }

    public void trackMap(String table, HashMap<String, String> map) {
        AdManager.scaleType().report(table, new HashMap<String, Object>(map));
    }
}
