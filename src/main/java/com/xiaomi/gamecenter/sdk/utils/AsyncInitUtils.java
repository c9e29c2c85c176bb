package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

/** Applies the init server's answer to the app info. */
public final class AsyncInitUtils {
    private AsyncInitUtils() {}

    public static void handleInitResult(JSONObject json, MiAppInfo appInfo) {
        if (json != null && appInfo != null) {
            appInfo.setServerConfig(json);
        }
    }
}
