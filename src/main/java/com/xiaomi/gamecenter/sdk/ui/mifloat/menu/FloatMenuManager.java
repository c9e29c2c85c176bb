package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** The float button's menu: keeps the latest message to show in it; released when the game exits. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    private MiMsgEntity message;

    private FloatMenuManager() {}

    public static FloatMenuManager getInstance() {
        return INSTANCE;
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
