package com.xiaomi.gamecenter.sdk;

/** The purchase in flight and the delivery of its result. */
public final class SDKPaymentUtil {
    private static volatile boolean paying;

    private SDKPaymentUtil() {}

    public static void startPay() {
        paying = true;
    }

    public static boolean isPaying() {
        return paying;
    }

    public static void onPayFailed() {
        resetPayState();
    }

    public static void resetPayState() {
        paying = false;
        MiCommplatform.getInstance().setTouch(false);
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        paying = false;
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
