package sdk.core.ui.screen.manager;

import app.core.common.base.util.PrefsStore;

/** Config lookup of the SDK layer: values by key from the app's settings store, "" (or the default) when absent. */
public final class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    private SdkSettings() {}

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return PrefsStore.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return PrefsStore.getString(key, defaultValue);
    }
}
