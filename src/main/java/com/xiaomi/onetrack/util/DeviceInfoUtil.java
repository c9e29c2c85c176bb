package com.xiaomi.onetrack.util;

import android.content.Context;

/** OAID from the ROM's own id provider (a system class, reached by reflection); "" when absent. */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getOaid(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object value = provider.getMethod("getOAID", Context.class)
                    .invoke(provider.getDeclaredConstructor().newInstance(), context);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            Logger2.d("DeviceInfoUtil", "no id provider: " + e);
            return "";
        }
    }
}
