package com.zenbevio.bridge;

import app.analytics.core.config.settings.SettingsStore;

/** The game screen's configuration: the settings as last read; refresh reads them again. */
public class AppConfig {

    private SettingsStore.Settings settings = SettingsStore.getSettings();

    public void refresh() {
        settings = SettingsStore.getSettings();
    }
}
