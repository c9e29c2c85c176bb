package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** The float button's menu: the size of its panel; keeps the latest message to show in it; released when the game exits. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    private static final int MENU_WIDTH_DP = 240;
    private static final int MENU_HEIGHT_DP = 96;

    private MiMsgEntity message;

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

    public MiMsgEntity getMessage() {
        return message;
    }

    public void updateMessage(MiMsgEntity entity) {
        this.message = entity;
    }

    public void release() {
        message = null;
    }
}
