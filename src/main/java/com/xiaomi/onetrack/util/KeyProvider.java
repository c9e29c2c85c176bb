package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The library's server endpoints. They are taken from the setting {@code track.server} (a base URL,
 * on this machine for runs and tests); without it there is no endpoint and a request stops at the
 * missing URL. {@link #updateKeys} keeps the public-key block the global config delivers.
 */
public final class KeyProvider {
    public static final String SERVER_SETTING = "track.server";
    private static final KeyProvider INSTANCE = new KeyProvider();
    private volatile JSONObject keys;

    private KeyProvider() {
    }

    public static KeyProvider getInstance() {
        return INSTANCE;
    }

    private static String endpoint(String path) {
        String base = System.getProperty(SERVER_SETTING);
        return base == null || base.isEmpty() ? null : base + path;
    }

    /** Event upload endpoint. */
    public String getUploadUrl() {
        return endpoint("/track/upload");
    }

    /** Global and per-event config endpoint. */
    public String getConfigUrl() {
        return endpoint("/track/config");
    }

    /** Key exchange endpoint. */
    public String getRequestUrl() {
        return endpoint("/track/key");
    }

    public void updateKeys(JSONObject publicKeys) {
        keys = publicKeys;
        Logger2.d("KeyProvider", "keys updated: " + publicKeys.length());
    }
}
