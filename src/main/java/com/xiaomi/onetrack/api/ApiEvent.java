/*
 * Immutable value object for one event given in full by the caller, exposing each field through a
 * getter.
 */
package com.xiaomi.onetrack.api;

/** An event handed in whole through the API: its own name, app id, channel, time and app version. */
public class ApiEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final long timestamp;
    private final String appVersionName;
    private final String appVersionCode;

    /**
     * Stores every value as given, with no checks; null strings pass through unchanged.
     */
    public ApiEvent(String eventName, String appId, String channel, long timestamp,
                    String appVersionName, String appVersionCode) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.timestamp = timestamp;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }
}
