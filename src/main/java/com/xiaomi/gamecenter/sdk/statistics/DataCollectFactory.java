/*
 * Turns the statistics beans into named tracking events, each sent through a single shared
 * tracker. A map of parameters is built fresh for each call, with unset fields left out. The
 * stored fuid is then added, and the map is handed to the tracking library. When no tracker exists
 * yet, one is created from the app context. If there is no context, the event is dropped rather
 * than queued.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import android.content.Context;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform SDK's statistics: numbered points, page views and clicks, each recorded as an event of
 * the tracking library (started here on first use, with the app's package as its app id), tagged with
 * the signed-in user's fuid.
 */
public class DataCollectFactory {
    public static final String EVENT_NUM = "num";
    public static final String EVENT_PV = "pv";
    public static final String EVENT_CLICK = "click";
    private static final String TAG = "DataCollectFactory";
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    /**
     * Starts as an empty string and is never null, so every event carries a fuid key. It is
     * volatile because updates and tracking may run on different threads.
     */
    private volatile String fuid = "";

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void updateFuid(String fuid) {
        // A null argument is stored as an empty string.
        this.fuid = fuid == null ? "" : fuid;
    }

    public void trackNum(OneTrackNumBean bean) {
        Map<String, Object> params = new HashMap<>();
        // num is always sent, as 0 when the builder never set it. The three string fields are sent
        // only when they are non-null.
        params.put("num", bean.num);
        putIfSet(params, "step", bean.step);
        putIfSet(params, "eventType", bean.eventType);
        putIfSet(params, "exStack", bean.exStack);
        track(EVENT_NUM, params);
    }

    public void trackPV(OneTrackEventBean bean) {
        track(EVENT_PV, pageParams(bean));
    }

    public void trackClick(OneTrackEventBean bean) {
        track(EVENT_CLICK, pageParams(bean));
    }

    private static Map<String, Object> pageParams(OneTrackEventBean bean) {
        Map<String, Object> params = new HashMap<>();
        putIfSet(params, "curpageName", bean.curpageName);
        putIfSet(params, "curpageId", bean.curpageId);
        putIfSet(params, "curpageEventName", bean.curpageEventName);
        putIfSet(params, "curpageEventId", bean.curpageEventId);
        return params;
    }

    /**
     * Null values are skipped, so the event carries no key for an unset field instead of a null
     * value.
     */
    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private void track(String eventName, Map<String, Object> params) {
        OneTrack tracker = OneTrack.getInstance();
        // The tracker is created lazily on first use, so events only reach the library once an app
        // context is available.
        if (tracker == null) {
            Context context = AppInfo.getContext();
            if (context == null) {
                // The event is lost here and is not retried later.
                Logger2.w(TAG, "no app yet, dropped " + eventName);
                return;
            }
            // The app id given to the tracker is the app's own package name.
            tracker = OneTrack.createInstance(context,
                    new Configuration.Builder().setAppId(context.getPackageName()).build());
        }
        // fuid is added last, to a map that each call builds for itself, so changing it here
        // affects no caller.
        params.put("fuid", fuid);
        tracker.track(eventName, params);
    }
}
