package ad.sdk.util.util.base;

import app.core.common.base.util.PrefsStore;

/** The native ad view's settings: how it is closed (0: a skip button, else a close button). */
public class AdSettings {
    public static final String KEY_CLOSE_BUTTON_MODE = "ad_close_button_mode";
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public int getCloseButtonMode() {
        return PrefsStore.getInt(KEY_CLOSE_BUTTON_MODE, 0);
    }
}
