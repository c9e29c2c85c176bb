package app.sdk.common.util.support;

import app.core.common.base.util.PrefsStore;

/** The ad revenue records' settings calls, on the app's settings store. */
public class PrefsUtil {

    public static String getString(String key, String def) {
        return PrefsStore.getString(key, def);
    }

    public static void putString(String key, String value) {
        PrefsStore.putString(key, value);
    }
}
