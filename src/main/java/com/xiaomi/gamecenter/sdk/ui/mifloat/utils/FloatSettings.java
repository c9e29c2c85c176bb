package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

import app.core.common.base.util.PrefsStore;

/** The float button's stored settings (in the app's settings store): its position and whether hiding it is allowed. */
public final class FloatSettings {
    static final String KEY_X = "mifloat.x";
    static final String KEY_Y = "mifloat.y";
    static final String KEY_HIDE_ENABLED = "mifloat.hide_enabled";

    private FloatSettings() {}

    public static void savePosition(Context context, MiFloatPosition position) {
        PrefsStore.putInt(KEY_X, position.getX());
        PrefsStore.putInt(KEY_Y, position.getY());
    }

    /** The saved position, or null when none was saved yet. */
    public static MiFloatPosition getPosition(Context context) {
        if (!PrefsStore.contains(KEY_X)) {
            return null;
        }
        MiFloatPosition position = new MiFloatPosition();
        position.setX(PrefsStore.getInt(KEY_X, 0));
        position.setY(PrefsStore.getInt(KEY_Y, 0));
        return position;
    }

    /** Whether the hide gesture hides the button at once (the player confirmed the hide guide). */
    public static boolean isHideEnabled(Context context) {
        return PrefsStore.getBoolean(KEY_HIDE_ENABLED, false);
    }

    public static void setHideEnabled(Context context, boolean enabled) {
        PrefsStore.putBoolean(KEY_HIDE_ENABLED, enabled);
    }
}
