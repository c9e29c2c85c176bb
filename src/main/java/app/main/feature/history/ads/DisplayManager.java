package app.main.feature.history.ads;

import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;

/** The start-up display: shown once the start-up gate's flag is set; it counts its showings in the settings. */
public class DisplayManager {
    public static final String KEY_SHOWN = "startup_display_shown";

    private static DisplayManager instance;

    public static synchronized DisplayManager getInstance() {
        if (instance == null) {
            instance = new DisplayManager();
        }
        return instance;
    }

    public void show() {
        int shown = PrefsStore.getInt(KEY_SHOWN, 0) + 1;
        PrefsStore.putInt(KEY_SHOWN, shown);
        Logger2.i("DisplayManager", "start-up display shown (" + shown + ")");
    }
}
