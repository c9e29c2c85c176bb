package sdk.core.ui.screen.manager;

import app.core.common.base.util.PrefsStore;

/** Config lookup of the SDK layer: values by key from the app's settings store, "" (or the default) when absent. */
public final class StringDecoder {

    private static final StringDecoder INSTANCE = new StringDecoder();

    private StringDecoder() {}

    public static StringDecoder timer() {
        return INSTANCE;
    }

    public String scaleType(String key) {
        return PrefsStore.getString(key, "");
    }

    public String loadedAds(String key, String defaultValue) {
        return PrefsStore.getString(key, defaultValue);
    }
}
