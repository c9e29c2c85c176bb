package com.xiaomi.gamecenter.sdk;

/** Listener of a reward query. */
public interface RewardListener {
    void onSuccess(String data, String message, boolean rewarded);

    void onError(int code);
}
