package com.xiaomi.gamecenter.sdk;

/** The game's listener for a purchase: a code (0 = paid). */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
