package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The float button's menu: the size of its panel. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    private static final int MENU_WIDTH_DP = 240;
    private static final int MENU_HEIGHT_DP = 96;

    private FloatMenuManager() {}

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return Math.round(MENU_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getMenuHeight() {
        return Math.round(MENU_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);
    }
}
