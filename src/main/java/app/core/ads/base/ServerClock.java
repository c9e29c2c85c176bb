package app.core.ads.base;

/** The ad source an adapter loads: the ad network's app id. */
public class ServerClock {
    private final String source;

    public ServerClock(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
