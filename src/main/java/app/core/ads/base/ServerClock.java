package app.core.ads.base;

/**
 * The ad source an adapter loads: the ad network's app id, from the ad-source config (kept only when it has its
 * required key) or else as given.
 */
public class ServerClock extends ads.cache.loader.core.AdSourceConfig {
    private final String appId;

    public ServerClock(String appId, String config) {
        this.appId = appId;
        if (config != null) {
            init(config);
        }
    }

    public ServerClock(String appId) {
        this(appId, null);
    }

    public String getSource() {
        String configured = getValue();
        return configured.isEmpty() ? appId : configured;
    }
}
