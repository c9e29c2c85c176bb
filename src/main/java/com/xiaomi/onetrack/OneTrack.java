package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventFileCache;
import com.xiaomi.onetrack.config.ConfigFetcher;
import com.xiaomi.onetrack.config.ReportUploader;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.context.ReceiverRegistrar;
import com.xiaomi.onetrack.context.TrackEvent;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.event.CachedEvent;
import com.xiaomi.onetrack.util.EventCounter;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder2;

/**
 * The tracking library's facade. {@link #createInstance} starts the library (event queue, URL-ping
 * store, global config, receivers); {@link #track} builds an event record (the common attributes
 * of {@link TrackEvent#buildEventJson} plus the caller's params) off the caller's thread and queues it.
 */
public class OneTrack implements EventTracker {
    private static final String TAG = "OneTrack";
    // the two parts of an event's params that TrackEvent.isValid() requires: common attributes, caller's params
    private static final String PART_COMMON = StringDecoder2.client(new byte[]{}, 92);
    private static final String PART_PARAMS = StringDecoder.decode(new byte[]{}, 235);

    private static volatile OneTrack instance;
    private final Configuration configuration;
    private final EventCounter counter = new EventCounter();

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase();
        }
    }

    /** Lets the app mark events that may carry the advertising id. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        AppInfo.init(context, configuration.getAppId());
        EventCache.init(AppInfo.getContext());
        EventDatabase.initialize(AppInfo.getContext());
        ReceiverRegistrar.init(AppInfo.getContext());
        ConfigFetcher.start();
        TaskExecutor.execute(this::flushFileCache);
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        if (instance == null) {
            synchronized (OneTrack.class) {
                if (instance == null) {
                    instance = new OneTrack(context, configuration);
                }
            }
        }
        return instance;
    }

    public static OneTrack getInstance() {
        return instance;
    }

    public void track(String eventName, Map<String, Object> params) {
        JSONObject content = params == null ? new JSONObject() : new JSONObject(params);
        TaskExecutor.execute(() -> queue(eventName, content));
    }

    /** Replays a (tag, content) entry of the daily file cache: content is the params JSON. */
    @Override
    public void track(String tag, String content) {
        try {
            queue(tag, new JSONObject(content));
        } catch (Exception e) {
            Logger2.e(TAG, "bad cached event " + tag, e);
        }
    }

    private void queue(String eventName, JSONObject params) {
        try {
            EventCache.getInstance().submitInsert(buildEvent(eventName, params));
            ReportUploader.uploadAsync(eventName);
        } catch (Exception e) {
            Logger2.e(TAG, "track " + eventName + " failed", e);
        }
    }

    /** The event record: the common attributes and the caller's params, with the per-event priority. */
    public CachedEvent buildEvent(String eventName, JSONObject params) throws JSONException {
        JSONObject record = new JSONObject();
        record.put(PART_COMMON, TrackEvent.buildEventJson(eventName, configuration, null, counter, false, false));
        record.put(PART_PARAMS, params);
        return new CachedEvent(eventName, configuration.getAppId(), AppInfo.getPackageName(), record.toString());
    }

    private void flushFileCache() {
        try {
            EventFileCache.flushCache(this);
        } catch (Throwable t) {
            Logger2.e(TAG, "file cache unavailable", t);
        }
    }
}
