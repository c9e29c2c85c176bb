package app.core.util.util.usage;

import app.core.common.base.util.PrefsStore;

/** Whether the minors' spending limit is on: app setting {@code usage_limit_enabled} (default off). */
public final class UsageSettings {

    static final String KEY_ENABLED = "usage_limit_enabled";

    private static final UsageSettings INSTANCE = new UsageSettings();

    private UsageSettings() {}

    public static UsageSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefsStore.getBoolean(KEY_ENABLED, false);
    }
}
