package com.xiaomi.onetrack.security;

import android.util.Base64;

import app.core.common.base.util.PrefsStore;

import java.security.SecureRandom;

/**
 * Text codec for key and cipher bytes (Base64), and the device's own storage key: 16 random bytes
 * made once and kept in the app settings, so what was encrypted on this device can be read later.
 */
public final class DeviceKeySource {
    private static final String DEVICE_KEY = "onetrack_device_key";
    private static volatile byte[] deviceKey;

    private DeviceKeySource() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static synchronized byte[] getKey() {
        if (deviceKey == null) {
            String stored = PrefsStore.getString(DEVICE_KEY, "");
            if (stored.isEmpty()) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                stored = encode(key);
                PrefsStore.putString(DEVICE_KEY, stored);
            }
            deviceKey = decode(stored);
        }
        return deviceKey;
    }

    /** The key bytes of a key held as text (the server token key). */
    public static byte[] getKey(String token) {
        return decode(token);
    }
}
