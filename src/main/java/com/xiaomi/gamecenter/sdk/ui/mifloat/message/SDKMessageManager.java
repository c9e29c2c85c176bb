package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** The SDK's message channel: hands pushed messages to the display; released when the game exits. */
public class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    private SDKMessageManager() {}

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    /** A message pushed for the player. */
    public void onMessage(MiMsgEntity entity) {
        MiMsgManager.getInstance().onMessage(entity);
    }

    public void release() {
        MiMsgManager.getInstance().stop();
    }
}
