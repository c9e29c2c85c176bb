package com.xiaomi.ad.common.util;

/** String helpers of the ad common code. */
public final class StringUtils {

    private StringUtils() {}

    /** The value trimmed; "" for none. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }
}
