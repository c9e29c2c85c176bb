package com.config;

import app.core.common.base.util.PrefsStore;

/** The app's on/off switches, kept in the app's settings by name (null when a switch is not set). */
public class SwitchConfig {
    public static String loadSettings(String name) {
        return PrefsStore.getString(name, null);
    }
}
