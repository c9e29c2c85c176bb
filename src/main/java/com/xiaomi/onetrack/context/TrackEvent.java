/*
 * Holds one tracked event (name, app id, category, priority, params and two timestamps) and builds
 * the JSON records that carry an event together with device, app, session and network attributes.
 * A TrackEvent is filled either through its setters, as CachedEvent does, or through the nested
 * Builder, whose build hands every builder field to the private constructor. The static builders
 * buildEventJsonWithPlugin (also reached through buildEventJson) and buildApiEventJson each create
 * a fresh JSONObject and write keys taken from EventKeys in a fixed order. Identity, session,
 * plugin, app-version and MIUI fields are added only when the record is not immediate, and every
 * completed build takes one value from the supplied EventCounter.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.TimeUtils;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ConfigUtil;
import com.xiaomi.onetrack.util.EventCounter;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder2;

/**
 * 包装事件类
 */
public class TrackEvent {

    private final static String TAG = null;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_IMMEDIATE = 1;
    public static final int TYPE_DEFERRED = 2;

    /**
     * Settable through setTime or the Builder, but neither static builder reads it; they take the
     * event time from the clock or from the ApiEvent.
     */
    private long time;
    private String eventName;
    private String category;
    private String appId;
    private int priority;
    private JSONObject params;
    /**
     * Kept apart from time; CachedEvent sets it to the instant the cached event is constructed.
     */
    private long createTime;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getCategory() {
        return category;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getParams() {
        return params;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns true only when params is non-null, holds both required keys, and eventName and appId
     * are both non-empty; a null params, a missing key or an exception during the checks all end
     * in false.
     */
    public boolean isValid() {
        try {
            if (params != null) {
                // Either key missing rejects the event before the name and app id are examined.
                if (!params.has(StringDecoder2.client(new byte[]{}, 92)) || !params.has(StringDecoder.decode(new byte[]{}, 235))) {
                    return false;
                }
                if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // The error is logged and swallowed, so the caller only ever sees false.
            Logger2.error(StringDecoder.decode(new byte[]{}, 239),StringDecoder2.client(new byte[]{}, 73),e);
        }
        return false;
    }

    /**
     * Leaves every field at its default (null or 0) so subclasses such as CachedEvent can fill
     * them through the setters.
     */
    public TrackEvent() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Takes the builder's values as they stand at build time; params is the same JSONObject
     * reference the builder holds, not a copy.
     */
    private TrackEvent(Builder builder) {
        this.time = builder.time;
        this.eventName = builder.eventName;
        this.category = builder.category;
        this.appId = builder.appId;
        this.priority = builder.priority;
        this.params = builder.params;
        this.createTime = builder.createTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }



    public void setParams(JSONObject params) {
        this.params = params;
    }

    /**
     * New create JSONObject with the given data
     *
     * @param builder builder for event attrs
     * @param counter given EventCounter
     * @return event json
     */
    public static JSONObject buildEventJson(String eventName,
                                            Configuration builder,
                                            OneTrack.IEventHook hook,
                                            EventCounter counter,
                                            boolean isImmediate, boolean isAdEvent)
            throws JSONException {
        // Passes an empty pluginId, which makes addPluginId fall back to the plugin id from the
        // Configuration.
        return buildEventJsonWithPlugin(eventName, builder, hook, "", counter, isImmediate, isAdEvent);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }




    /**
     * New create JSONObject with the given data
     *
     * @param builder  builder for event attrs
     * @param pluginId the pluginId of sdk
     * @param counter  given EventCounter
     * @return event json
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName,
                                                      Configuration builder,
                                                      OneTrack.IEventHook hook,
                                                      String pluginId,
                                                      EventCounter counter,
                                                      boolean isImmediate,
                                                      boolean isAdEvent)
            throws JSONException {
        // A new object per call, so records built for different events never share state.
        JSONObject entry = new JSONObject();

        Context context = AppInfo.getContext();

        entry.put(EventKeys.eventName, eventName);

        // Immediate records skip this whole block: no IMEI, OAID, GAID, session id, plugin id, app
        // version or MIUI flag, only the basic attributes written after it.
        if (!isImmediate) {
            // generate imei or gaid according to region setting
            if (ConfigUtil.hasRegionOverride() ? ConfigUtil.isInternationalRegion() : builder.isInternational()) {
                // Reached in the international case, decided by ConfigUtil's region when an
                // override exists and by builder.isInternational() otherwise. A null hook or an
                // event the hook does not mark as recommended adds no device identifier at all,
                // and an empty GAID is left out.
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    // recommend user for only GAID
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        entry.put(EventKeys.recommendDeviceId, gaid);
                    }
                }
            } else {
                // The domestic branch writes IMEI and OAID without checking them; with org.json,
                // putting a null value removes the key instead of storing null.
                String imei = DeviceUtil.getImei(context);
                entry.put(EventKeys.imei, imei);
                entry.put(EventKeys.oaid, OaidProvider.getInstance().getOaid(context));
            }

            // Lets records built in the same session be grouped by the shared SessionManager id.
            entry.put(EventKeys.sessionId, SessionManager.getInstance().getSessionId());

            // generate pluginId according the input config
            addPluginId(entry, builder, pluginId);

            // user app versionName and updateVersionCode
            addAppInfo(entry, context);

            entry.put(EventKeys.isMiui, ConfigUtil.isMiui());
        }

        // basic config
        entry.put(EventKeys.manufacturer, DeviceUtil.getManufacturer());

        entry.put(EventKeys.model, DeviceUtil.getModel());

        // The platform value is a fixed constant, not read from the device.
        entry.put(EventKeys.platform, StringDecoder2.client(new byte[]{}, 27));

        entry.put(EventKeys.osVersion, ConfigUtil.getOsVersion());

        entry.put(EventKeys.romVersion, ConfigUtil.getRomVersion());

        entry.put(EventKeys.locale, ConfigUtil.getLocale());

        entry.put(EventKeys.sdkBuild, AppInfo.getSdkVersion());

        // Event time is the clock at build time, unlike buildApiEventJson, which uses the
        // ApiEvent's own timestamp.
        entry.put(EventKeys.eventTime, System.currentTimeMillis());

        entry.put(EventKeys.regionCode, ConfigUtil.getRegion());

        // The network info object is stored as its string form, not as nested JSON.
        entry.put(EventKeys.networkInfo, NetworkUtils.getNetworkInfo(context).toString());

        entry.put(EventKeys.netType, ConfigUtil.getNetType());

        entry.put(EventKeys.sdkName, StringDecoder2.client(new byte[]{}, 176));

        // Ad events report the separate ad app id from the Configuration; isAdEvent is written
        // next so a consumer can tell which id was used.
        if (isAdEvent) {
            entry.put(EventKeys.appId, builder.getAdEventAppId());
        } else {
            entry.put(EventKeys.appId, builder.getAppId());
        }

        entry.put(EventKeys.isAdEvent, isAdEvent);

        entry.put(EventKeys.packageName, AppInfo.getPackageName());

        // A null or empty configured channel is replaced by a fixed default value.
        String channel = TextUtils.isEmpty(builder.getChannel()) ?
                StringDecoder2.client(new byte[]{}, 177)
                : builder.getChannel();
        entry.put(EventKeys.channel, channel);

        // A null mode falls back to OneTrack.Mode.APP, and only its type value is stored.
        OneTrack.Mode mode = builder.getMode() != null ? builder.getMode() : OneTrack.Mode.APP;
        entry.put(EventKeys.mode, mode.getType());

        entry.put(EventKeys.processName, StringUtil.format(TimeUtils.getProcessName()));

        // The debug key is written only while debug logging is on; when it is off the key is
        // absent rather than false.
        if (Logger2.debugEnabled) {
            entry.put(EventKeys.debugMode, true);
        }

        // counter.next() runs only after every earlier put has succeeded, so a JSONException above
        // leaves the counter untouched, while each completed build consumes exactly one sequence
        // value.
        entry.put(EventKeys.sequence, counter.next());

        entry.put(EventKeys.serialNumber,DeviceUtil.getSerialNumber());

        entry.put(EventKeys.isImmediate,isImmediate);


        return entry;
    }

    /**
     * New create JSONObject with the given data
     *
     * @param event     event
     * @param builder   builder for event attrs
     * @param counter given EventCounter
     * @return event json
     */
    public static JSONObject buildApiEventJson(ApiEvent event,
                                               Configuration builder,
                                               OneTrack.IEventHook hook,
                                               EventCounter counter,
                                               boolean isImmediate,
                                               boolean isAdEvent)
            throws JSONException {
        // Mirrors buildEventJsonWithPlugin, but the event name, time, app id, channel and app
        // version come from the ApiEvent instead of the clock, the Configuration and the running
        // app.
        JSONObject entry = new JSONObject();

        Context context = AppInfo.getContext();

        entry.put(EventKeys.eventName, event.getEventName());

        if (!isImmediate) {
            // generate imei or gaid according to region setting
            if (ConfigUtil.hasRegionOverride() ? ConfigUtil.isInternationalRegion() : builder.isInternational()) {
                // Same rule as the other builder: GAID only for events the hook marks as
                // recommended, and nothing when the hook is null or the GAID is empty.
                if (hook != null && hook.isRecommendEvent(event.getEventName())) {
                    // recommend user for only GAID
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        entry.put(EventKeys.recommendDeviceId, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(context);
                entry.put(EventKeys.imei, imei);
                entry.put(EventKeys.oaid, OaidProvider.getInstance().getOaid(context));
            }

            entry.put(EventKeys.sessionId, SessionManager.getInstance().getSessionId());

            // Always the configured plugin id; this builder has no per-call plugin override.
            entry.put(EventKeys.pluginId, builder.getPluginId());

            // user app versionName and updateVersionCode
            if (!TextUtils.isEmpty(event.getAppVersionName()) && !TextUtils.isEmpty(event.getAppVersionCode())) {
                // Both version values are written together or not at all; if either is empty
                // neither key appears.
                entry.put(EventKeys.appVersionName, event.getAppVersionName());
                entry.put(EventKeys.appVersionCode, event.getAppVersionCode());
            }

            entry.put(EventKeys.isMiui, ConfigUtil.isMiui());
        }

        // Recorded here, but unlike the other builder the flag does not change which app id is
        // written.
        entry.put(EventKeys.isAdEvent, isAdEvent);

        // basic config
        entry.put(EventKeys.manufacturer, DeviceUtil.getManufacturer());

        entry.put(EventKeys.model, DeviceUtil.getModel());

        entry.put(EventKeys.platform, StringDecoder2.client(new byte[]{}, 31));

        entry.put(EventKeys.osVersion, ConfigUtil.getOsVersion());

        entry.put(EventKeys.romVersion, ConfigUtil.getRomVersion());

        entry.put(EventKeys.locale, ConfigUtil.getLocale());

        entry.put(EventKeys.sdkBuild, AppInfo.getSdkVersion());

        // Keeps the time the ApiEvent carries, so a record built late still reports when the event
        // happened.
        entry.put(EventKeys.eventTime, event.getTimestamp());

        entry.put(EventKeys.regionCode, ConfigUtil.getRegion());

        entry.put(EventKeys.networkInfo, NetworkUtils.getNetworkInfo(context).toString());

        entry.put(EventKeys.netType, ConfigUtil.getNetType());

        entry.put(EventKeys.sdkName, StringDecoder.decode(new byte[]{}, 162));

        // The app id comes from the event for ad and non-ad records alike.
        entry.put(EventKeys.appId, event.getAppId());

        entry.put(EventKeys.packageName, AppInfo.getPackageName());

        // Falls back to a fixed default when the event's channel is null or empty.
        String channel = TextUtils.isEmpty(event.getChannel()) ?
                StringDecoder.decode(new byte[]{}, 135)
                : event.getChannel();
        entry.put(EventKeys.channel, channel);

        OneTrack.Mode mode = builder.getMode() != null ? builder.getMode() : OneTrack.Mode.APP;
        entry.put(EventKeys.mode, mode.getType());

        entry.put(EventKeys.processName, StringUtil.format(TimeUtils.getProcessName()));

        if (Logger2.debugEnabled) {
            entry.put(EventKeys.debugMode, true);
        }

        // As in the other builder, one sequence value is consumed per completed build, so both
        // kinds of record share the counter's order when given the same EventCounter.
        entry.put(EventKeys.sequence, counter.next());

        entry.put(EventKeys.serialNumber,DeviceUtil.getSerialNumber());

        entry.put(EventKeys.isImmediate,isImmediate);

        // extraParams is set to a fixed value here and is never written by
        // buildEventJsonWithPlugin.
        entry.put(EventKeys.extraParams,StringDecoder2.client(new byte[]{}, 171));

        return entry;
    }

    /**
     * Reads the running app's version name and code; both must be non-empty or neither key is
     * added, so a record never carries only one of them.
     */
    private static void addAppInfo(JSONObject entry, Context context) throws JSONException {
        String versionName = TimeUtils.getAppVersionName();
        String updateVersionCode = TimeUtils.getAppVersionCode();

        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(updateVersionCode)) {
            entry.put(EventKeys.appVersionName, versionName);
            entry.put(EventKeys.appVersionCode, updateVersionCode);
        }
    }

    /**
     * A null or empty pluginId, such as the empty string buildEventJson passes, selects
     * builder.getPluginId(); for example "" gives the configured id while "p1" gives "p1".
     */
    private static void addPluginId(JSONObject entry, Configuration builder,
                                    String pluginId) throws JSONException {
        // falls back to the configured pluginId when none is given
        if (!TextUtils.isEmpty(pluginId)) {
            entry.put(EventKeys.pluginId, pluginId);
        } else {
            entry.put(EventKeys.pluginId, builder.getPluginId());
        }
    }


    /**
     * Holds the JSON key names both builders write; each value is computed once when the class is
     * initialised and is not final.
     */
    public static class EventKeys {

        public static String eventName = StringDecoder.decode(new byte[]{}, 173);

        public static String imei = StringDecoder.decode(new byte[]{}, 56);
        public static String oaid = StringDecoder.decode(new byte[]{}, 182);
        public static String userId = StringDecoder.decode(new byte[]{}, 205);
        public static String recommendDeviceId = StringDecoder.decode(new byte[]{}, 126);
        public static String traceId =StringDecoder.decode(new byte[]{}, 56);

        // device info
        public static String sessionId = StringDecoder2.client(new byte[]{}, 86);
        public static String manufacturer = StringDecoder2.client(new byte[]{}, 96);
        public static String model = StringDecoder2.client(new byte[]{}, 177);
        public static String platform = StringDecoder.decode(new byte[]{}, 212);
        public static String osVersion = StringDecoder.decode(new byte[]{}, 211);
        public static String romVersion = StringDecoder2.client(new byte[]{}, 29);
        public static String locale = StringDecoder.decode(new byte[]{}, 193);

        // app info
        public static String appId = StringDecoder2.client(new byte[]{}, 76);
        public static String sdkBuild = StringDecoder.decode(new byte[]{}, 188);
        public static String packageName = StringDecoder2.client(new byte[]{}, 197);
        public static String channel = StringDecoder2.client(new byte[]{}, 136);

        public static String eventTime = StringDecoder.decode(new byte[]{}, 69);

        public static String regionCode = StringDecoder2.client(new byte[]{}, 191);
        public static String networkInfo = StringDecoder.decode(new byte[]{}, 181);
        public static String netType = StringDecoder2.client(new byte[]{}, 91);

        public static String pluginId = StringDecoder2.client(new byte[]{}, 57);
        public static String sdkName = StringDecoder.decode(new byte[]{}, 123);

        // app version and user updateVersionCode
        public static String appVersionName = StringDecoder.decode(new byte[]{}, 197);
        public static String appVersionCode = StringDecoder.decode(new byte[]{}, 225);

        public static String isMiui = StringDecoder2.client(new byte[]{}, 65);

        public static String mode = StringDecoder.decode(new byte[]{}, 177);
        public static String processName = StringDecoder.decode(new byte[]{}, 168);
        public static String debugMode = StringDecoder.decode(new byte[]{}, 98);

        public static String sequence = StringDecoder.decode(new byte[]{}, 13);
        public static String serialNumber = StringDecoder.decode(new byte[]{}, 95);
        public static String isAdEvent = StringDecoder2.client(new byte[]{}, 105);
        public static String isImmediate = StringDecoder.decode(new byte[]{}, 165);
        
        public static String reserved = StringDecoder2.client(new byte[]{}, 41);
        public static String extraParams = StringDecoder.decode(new byte[]{}, 250);
    }

    /**
     * Fluent builder for TrackEvent; each with* method stores one value and returns this, so calls
     * can be chained in any order.
     */
    public static class Builder {
        private long time;
        private String eventName;
        private String category;
        private String appId;
        private int priority;
        private JSONObject params;
        /**
         * Fields never set through a with* method stay at 0 or null in the built event.
         */
        private long createTime;

        public Builder withTime(long time) {
            this.time = time;
            return this;
        }

        public Builder withCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withParams(JSONObject params) {
            this.params = params;
            return this;
        }

        /**
         * May be called more than once; each call returns a new TrackEvent, but all of them share
         * the builder's params object.
         */
        public TrackEvent build() {
            return new TrackEvent(this);
        }
    }
}
