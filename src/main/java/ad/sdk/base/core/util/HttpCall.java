package ad.sdk.base.core.util;

/** The banner's width settings: the width asked for (dp, 0 = the screen's short side) and its cap (dp). */
public class HttpCall {
    public final int client;
    public final int timer;

    public HttpCall(int client, int timer) {
        this.client = client;
        this.timer = timer;
    }

    public int getClient() {
        return client;
    }

    public int getTimer() {
        return timer;
    }
}
