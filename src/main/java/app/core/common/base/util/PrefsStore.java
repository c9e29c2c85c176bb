/*
 * Wraps one private SharedPreferences file with typed get and put helpers, reached through the
 * application context that ActivityHolder holds. Each put is applied asynchronously with apply,
 * and getMMKV opens an MMKV store under the same name. Every call needs ActivityHolder.application
 * set first, because prefs() calls getSharedPreferences on that context.
 */
package app.core.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The app's settings store: one preferences file of the application. */
public final class PrefsStore {

    static final String FILE = "app_prefs";

    private PrefsStore() {}

    private static SharedPreferences prefs() {
        // The preferences are looked up on each call rather than cached.
        return ActivityHolder.context().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static String getString(String key, String def) { return prefs().getString(key, def); }
    public static void putLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public static long getLong(String key, long def) { return prefs().getLong(key, def); }
    public static void putInt(String key, int value) { prefs().edit().putInt(key, value).apply(); }
    public static int getInt(String key, int def) { return prefs().getInt(key, def); }
    public static void putBoolean(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }
    public static void remove(String key) { prefs().edit().remove(key).apply(); }
    public static boolean contains(String key) { return prefs().contains(key); }
    /**
     * MMKV is initialized on every call before the store with this file's name is opened.
     */
    public static MMKV getMMKV() { MMKV.initialize(ActivityHolder.context()); return MMKV.mmkvWithID(FILE); }
}
