package com.xiaomi.gamecenter.sdk.pay;

/** Caller of one step of the pay flow (asked with a request code): gets the step's outcome as text. */
public interface PayFlowCallback {
    void onResult(int requestCode, String result);
}
