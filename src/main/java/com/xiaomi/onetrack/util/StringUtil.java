/*
 * Normalizes a string to trimmed text, with null becoming "".
 */
package com.xiaomi.onetrack.util;

/** Null-safe string formatting. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String format(String value) {
        return value == null ? "" : value.trim();
    }
}
