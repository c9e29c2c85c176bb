/*
 * Reads the game screen's orientation and update flags from PrefsStore. Each getSettings call
 * builds a new Settings whose fields are read once, at construction, so a Settings object is a
 * snapshot and later writes are seen only through a fresh call.
 */
package app.analytics.core.config.settings;

import android.content.pm.ActivityInfo;

import app.core.common.base.util.PrefsStore;

/** The game screen's settings (orientation, update window), read from the app's settings store. */
public final class SettingsStore {

    public static final String ORIENTATION = "game_orientation";
    public static final String UPDATE_HIDDEN = "game_update_hidden";
    public static final String FORCE_UPDATE = "game_force_update";

    private SettingsStore() {}

    /** The settings as stored now. */
    public static Settings getSettings() {
        return new Settings();
    }

    public static final class Settings {
        /**
         * Defaults apply when a key was never written: orientation is unspecified and both update
         * flags are false.
         */
        private final int orientation = PrefsStore.getInt(ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        private final boolean updateHidden = PrefsStore.getBoolean(UPDATE_HIDDEN, false);
        private final boolean forceUpdate = PrefsStore.getBoolean(FORCE_UPDATE, false);

        public int getOrientation() {
            return orientation;
        }

        public boolean isUpdateHidden() {
            return updateHidden;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
