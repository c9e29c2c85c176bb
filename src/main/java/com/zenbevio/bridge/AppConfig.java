package com.zenbevio.bridge;

import app.analytics.core.config.settings.SettingsStore;

/** The game screen's configuration: refresh reads the settings again after a configuration change. */
public class AppConfig {

    public void refresh() {
        SettingsStore.reload();
    }
}
