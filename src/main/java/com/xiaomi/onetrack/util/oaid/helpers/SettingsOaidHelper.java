/*
 * Reads the OAID from the system's global settings and gives "" when it is unset or cannot be
 * read.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

import com.xiaomi.onetrack.util.Logger2;

/** OAID that the system keeps in the global settings; "" when absent. */
public class SettingsOaidHelper {
    public static final String KEY = "oaid";

    public String getOaid(Context context) {
        try {
            String value = Settings.Global.getString(context.getContentResolver(), KEY);
            // Settings.Global.getString returns null when the key is unset; that becomes "".
            return value == null ? "" : value;
        } catch (Exception e) {
            Logger2.d("SettingsOaidHelper", "settings: " + e);
            return "";
        }
    }
}
