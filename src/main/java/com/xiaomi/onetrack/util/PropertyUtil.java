/*
 * Reads a hidden system property through reflection and returns the default when the lookup fails.
 */
package com.xiaomi.onetrack.util;

import java.lang.reflect.Method;

/** Reads a system property through android.os.SystemProperties. */
public final class PropertyUtil {
    private PropertyUtil() {
    }

    public static String get(String key, String def) {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure is
            // logged and def is returned.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            Logger2.w("PropertyUtil", "get " + key + " failed: " + e);
            return def;
        }
    }
}
