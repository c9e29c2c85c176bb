package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file of the ad common code (the device-id cache). */
public class PrefsStore {

    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
