package com.xiaomi.gamecenter.sdk;

/** Listener of a real-name check. */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onSuccess();

    void onFailure();
}
