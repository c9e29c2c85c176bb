package com.app.config;

import app.core.common.base.util.PrefsStore;

/** The app's config values, by name from the app settings (null when not set). */
public final class ConfigStore {

    private ConfigStore() {}

    public static String getValue(String name) {
        return PrefsStore.getString(name, null);
    }
}
