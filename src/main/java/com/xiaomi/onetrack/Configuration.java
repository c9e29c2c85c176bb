/*
 * Immutable settings of a tracker, filled through its Builder and copied field by field into the
 * Configuration at build time.
 */
package com.xiaomi.onetrack;

/** The settings a tracker is created with. */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final OneTrack.Mode mode;
    private final boolean international;

    /**
     * Copies the builder's values, so changing the builder after build() does not affect this
     * Configuration.
     */
    private Configuration(Builder builder) {
        appId = builder.appId;
        adEventAppId = builder.adEventAppId;
        channel = builder.channel;
        pluginId = builder.pluginId;
        mode = builder.mode;
        international = builder.international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    /**
     * Only the app id has a setter here; the ad-event app id, channel and plugin id stay null,
     * international stays false, and mode stays APP unless set elsewhere in the builder.
     */
    public static class Builder {
        private String appId;
        private String adEventAppId;
        private String channel;
        private String pluginId;
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean international;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
