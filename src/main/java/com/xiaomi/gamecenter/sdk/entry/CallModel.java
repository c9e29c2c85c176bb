package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayFlowCallback;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A call waiting on the pay list screen, kept under the id the screen is opened with: a payment (its buy info and
 * the pay caller) or a pay-flow step (its caller and request code). Removed once answered, so it is answered once.
 */
public class CallModel {
    private static final Map<Long, CallModel> calls = new HashMap<>();
    private static long nextId = 1;

    public final MiBuyInfo buyInfo;
    public final PayResultCallback payCallback;
    public final PayFlowCallback flowCallback;
    public final int requestCode;

    public CallModel(MiBuyInfo buyInfo, PayResultCallback payCallback, PayFlowCallback flowCallback, int requestCode) {
        this.buyInfo = buyInfo;
        this.payCallback = payCallback;
        this.flowCallback = flowCallback;
        this.requestCode = requestCode;
    }

    public static synchronized long add(CallModel call) {
        long id = nextId++;
        calls.put(id, call);
        return id;
    }

    public static synchronized CallModel get(long id) {
        return calls.get(id);
    }

    public static synchronized CallModel remove(long id) {
        return calls.remove(id);
    }
}
