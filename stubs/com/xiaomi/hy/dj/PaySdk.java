// Stand-in for the pay SDK's billing: records each payment asked for and answers it on the main thread through the
// callback. It answers unpaid (CODE_UNPAID) unless a test set `paid`; then the answer is the order id.
package com.xiaomi.hy.dj;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PaySdk {
    private static final String TAG = "PaySdkStandIn";
    public static final int CODE_UNPAID = -18004;
    /** Only a test sets this. */
    public static volatile boolean paid;
    /** Each payment asked for: "method:orderId:productCode:count". */
    public static final List<String> payments = Collections.synchronizedList(new ArrayList<String>());

    private PaySdk() {}

    public static void pay(String method, String orderId, String productCode, int count, final PayResultCallback callback) {
        payments.add(method + ":" + orderId + ":" + productCode + ":" + count);
        final boolean answer = paid;
        final String order = orderId;
        Log.i(TAG, "pay " + orderId + " by " + method + ": " + (answer ? "paid" : "unpaid"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer) {
                    callback.onSuccess(order);
                } else {
                    callback.onError(CODE_UNPAID, "unpaid");
                }
            }
        });
    }
}
