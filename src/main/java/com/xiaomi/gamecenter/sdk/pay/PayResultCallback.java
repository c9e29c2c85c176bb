package com.xiaomi.gamecenter.sdk.pay;

/** Result of a payment made through the SDK's own pay module. */
public interface PayResultCallback {
    void onPaySuccess(String result);

    void onPayFailed(int code, String message);
}
