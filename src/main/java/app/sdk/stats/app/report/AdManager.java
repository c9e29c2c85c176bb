/*
 * Collects usage events and activity time and passes them to a local event store for sending. init
 * starts the config, bridge, clock, store, session and monitor singletons in a fixed order. report
 * runs each event through tryHandle's filters, adds shared fields with fillParams and session
 * data, then either diverts it through tryReport or gives it to the store as JSON. Resume and
 * pause of IBase activities mark a timed span whose length is added to the session duration.
 * Callers reach one shared instance through the static scaleType() accessor.
 */
package app.sdk.stats.app.report;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.report.report.util.util.Codec;
import app.report.report.util.util.StringCodec;
import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;
import app.sdk.report.util.common.ServerClock;
import app.sdk.stats.app.SessionManager;
import app.sdk.stats.app.config.StatsConfig;
import app.sdk.stats.app.store.EventStore;

public class AdManager {

    /**
     * Shared instance, created lazily by scaleType() on first access.
     */
    public static AdManager loadedAds;

    // Resumed 时间
    public long scaleType = 0;
    public Context context;
    /**
     * Time of the latest updateTimes call, written only there.
     */
    public long addToLong=0;
    // 初始化
    public void init(Context context) {
        Logger2.loadedAds(Codec.timer(new byte[]{}, 44), Codec.timer(new byte[]{}, 191));
        this.context = context;
        // A Throwable from any step skips all later steps and is only logged, so init never
        // throws.
        try {
            StatsConfig.instance().initConfig(Codec.timer(new byte[]{}, 19), 0);
            AnalyticsBridge.adView().init();
            ServerClock.now().start();
            EventStore.instance().init(context);
            SessionManager.getInstance().initSession();
            SessionTime.getInstance().startSession();
            StateMonitor.getInstance().start();
            StatsConfig.instance().syncTimer();
            StatsConfig.instance().checkEvents();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.loadedAds(Codec.timer(new byte[]{}, 107), StringCodec.timer(new byte[]{}, 150) + e);
        }
    }

    public void saveString(String orderId) {
        // Stores the id under a fixed preference key, replacing any earlier value.
        PrefsStore.putString(StringCodec.timer(new byte[]{}, 13), orderId);
    }

    // 首次启动时间
    public void initFirstLaunch() {
        long first = PrefsStore.getLong(Codec.timer(new byte[]{}, 18), 0);
        // Zero is the default when nothing is stored under the read key, and only then is the
        // current server time stored.
        if (first == 0) {
            PrefsStore.putLong(Codec.timer(new byte[]{}, 185), ServerClock.now().date().getTime());
        }
    }

    // onResume
    public void onActivityResumed(Activity activity) {
        Logger2.loadedAds(StringCodec.timer(new byte[]{}, 28), Codec.timer(new byte[]{}, 207) + activity.getLocalClassName());
        // Only IBase activities are timed. A non-zero scaleType means a span is already open, so a
        // second resume keeps the earlier start.
        if (activity instanceof IBase) {
            if (scaleType == 0) {
                scaleType = ServerClock.now().date().getTime();
            }
        }
    }

    // onPause
    public void onActivityPaused(Activity activity) {
        Logger2.loadedAds(StringCodec.timer(new byte[]{}, 88), StringCodec.timer(new byte[]{}, 251) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger2.loadedAds(Codec.timer(new byte[]{}, 43), Codec.timer(new byte[]{}, 18) + scaleType);
            synchronized (this) {
                if (scaleType > 0) {
                    // The elapsed milliseconds are cast to int, so resume at 1,000 and pause at
                    // 6,500 adds 5,500. scaleType is reset to 0 first so a repeated pause adds
                    // nothing, and t > 0 drops spans where the clock went backwards.
                    int t = (int) (ServerClock.now().date().getTime() - scaleType);
                    scaleType = 0;
                    if (t > 0) {// push duration
                        SessionTime.getInstance().addDuration(t);
                    }
                }
            }
            // Pending events are flushed on every IBase pause, even when no span was open.
            EventStore.instance().flush();
        }
    }

    public void resume() {
        StatsConfig.instance().resume();
    }

    public void updateState() {
        StateMonitor.getInstance().update();
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static AdManager scaleType() {
        if (loadedAds == null) {
            loadedAds = new AdManager();
        }
        return loadedAds;
    }

    public final boolean tryReport(String table, Map<String, Object> json) {
        // For a blocked table the event goes to trackMap instead of the normal send, and true
        // tells report to skip send.
        if (AnalyticsBridge.adView().isBlocked(table)) {
            EventStore.instance().trackMap(table, json);
            return true;
        }
        return false;
    }

    public boolean tryHandle(String table, Map<String, Object> json) {
        // True means the event was dropped or handled elsewhere. The checks run in order: sending
        // disabled (canSend() is 0), then a stored flag matching a fixed value for a table that is
        // not exempt, then a bridge reason other than -1, which routes the event to track.
        if (StatsConfig.instance().canSend() == 0) {
            Logger2.loadedAds(Codec.timer(new byte[]{}, 106), Codec.timer(new byte[]{}, 178));
            return true;
        }
        String ad_track = PrefsStore.getString(Codec.timer(new byte[]{}, 211), "");
        if (StringCodec.timer(new byte[]{}, 204).equals(ad_track) && !AnalyticsBridge.adView().isExempt(table)) {
            // 跳过结果上报
            Logger2.loadedAds(Codec.timer(new byte[]{}, 124), table + Codec.timer(new byte[]{}, 147) + ad_track + Codec.timer(new byte[]{}, 159));
            return true;
        }
        int reason = AnalyticsBridge.adView().canSend(table);
        if (reason != -1) {
            Logger2.loadedAds(StringCodec.timer(new byte[]{}, 165), Codec.timer(new byte[]{}, 187) + table + StringCodec.timer(new byte[]{}, 41) + json);
            AnalyticsBridge.adView().track(reason, table, json);
            return true;
        }
        return false;
    }

    // 上报事件
    public synchronized void report(final String table, Map<String, Object> json) {
        // The method is synchronized so that filtering, filling, storing and the count check run
        // as one step per event. Any error is printed and swallowed.
        try {
            if (tryHandle(table, json)) {
                return;
            }
            // tryHandle sees the caller's map, possibly null; a missing map is replaced only after
            // the event passes the filters.
            if (json == null) {
                json = new HashMap<>();
            }
            // For two specific tables the config's extra params are merged before fillParams, so
            // the shared fields overwrite any clashing keys.
            if (StringCodec.timer(new byte[]{}, 146).equals(table) || Codec.timer(new byte[]{}, 95).equals(table)) {
                Map<String, Object> bannerJson = StatsConfig.instance().getExtraParams(table, 0);
                json.putAll(bannerJson);
            }
            fillParams(table, json);
            SessionTime.getInstance().prepare(table, json);
            if (!tryReport(table, json)) {
                EventStore.instance().send(table, new JSONObject(json).toString());
            }
            // 如果缓存数量超过阈值则 flush
            if (EventStore.instance().canSendCount() >= 30) {
                EventStore.instance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 日志字段
    public void fillParams(String table, Map<String, Object> json) {
        // 日志所属的表
        json.put(StringCodec.timer(new byte[]{}, 133), table);
        // 产生时间
        json.put(Codec.timer(new byte[]{}, 21), ServerClock.now().date().getTime());
        // A fresh random UUID gives each record its own id.
        json.put(Codec.timer(new byte[]{}, 218), UUID.randomUUID().toString());
        json.put(Codec.timer(new byte[]{}, 248), StatsConfig.instance().getDeviceId(Codec.timer(new byte[]{}, 48), 1));
        json.put(StringCodec.timer(new byte[]{}, 199), StatsConfig.instance().getDeviceId(StringCodec.timer(new byte[]{}, 61), 1));
        // The clock's flag is stored as 1 or 0 rather than as a boolean.
        json.put(StringCodec.timer(new byte[]{}, 89), ServerClock.now().loadedAds ? 1 : 0);

        json.put(StringCodec.timer(new byte[]{}, 176), PrefsStore.getString(StringCodec.timer(new byte[]{}, 247), ""));
        json.put(StringCodec.timer(new byte[]{}, 227), ServerClock.now().getNetworkType());
        HashMap map = StatsConfig.instance().scaleType;
        // The config map is merged last, so its entries override any field set above with the same
        // key.
        if (map != null && map.size() > 0) {
            Logger2.loadedAds(Codec.timer(new byte[]{}, 171), Codec.timer(new byte[]{}, 45) + map);
            json.putAll(map);
        }
    }
    public void updateTimes() {
        // Records the current time and opens a timed span if none is open, as a resume of an IBase
        // activity would.
        addToLong = ServerClock.now().date().getTime();
        if(scaleType==0){
            scaleType=ServerClock.now().date().getTime();
        }
    }
    // 距保存的时间是否已超过一天
    public String addToLong() {
        // A missing key reads as 0, so the whole current time counts as elapsed and the test
        // passes. Exactly 86,400,000 ms, which is one day, also picks the first value.
        long sustained = ServerClock.now().date().getTime() - PrefsStore.getLong(StringCodec.timer(new byte[]{}, 62), 0);
        if (sustained >= 24 * 60 * 60 * 1000) {
            return Codec.timer(new byte[]{}, 108);
        }
        return StringCodec.timer(new byte[]{}, 184);
    }

    // 上报自定义事件 statName 事件名字 statValue 事件值
    public void onEvent(int statValue, String statName, String attr) {
        // The session builds the event map, which then takes the full report path under a fixed
        // table name.
        HashMap<String, Object> json = SessionTime.getInstance().build(statValue, statName, attr);
        report(StringCodec.timer(new byte[]{}, 155), json);

    }

    // 自定义统计
    public void onMap(Map<String, Object> map) {
        // This method and the two below pass their arguments straight to the config, without the
        // filters or shared fields that report applies.
        StatsConfig.instance().log(map);
    }

    public void reportString(String oid) {
        StatsConfig.instance().logString(oid);
    }

    public void trackMap(final String osig, final HashMap<String, String> map) {
        StatsConfig.instance().trackMap(osig, map);
    }
}
