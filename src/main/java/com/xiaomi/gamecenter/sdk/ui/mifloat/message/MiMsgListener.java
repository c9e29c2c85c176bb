package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** What the SDK's message display tells the SDK: started, a message came, paused, stopped. */
public interface MiMsgListener {
    void onStart();

    void onMessage(MiMsgEntity entity);

    void onStop();

    void onPause();
}
