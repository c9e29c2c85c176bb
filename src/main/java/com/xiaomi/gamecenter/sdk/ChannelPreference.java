package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import app.core.common.base.util.PrefsStore;

/** The channel id cache, in the app's settings store. */
public final class ChannelPreference {
    private ChannelPreference() {}

    public static String getString(Context context, String key) {
        return PrefsStore.getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PrefsStore.putString(key, value);
    }
}
