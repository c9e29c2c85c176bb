// Stand-in for the pay SDK's result callback: how its billing answers a payment.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String result);

    void onError(int errorCode, String message);
}
