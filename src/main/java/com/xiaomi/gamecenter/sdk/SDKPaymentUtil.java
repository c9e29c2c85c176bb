package com.xiaomi.gamecenter.sdk;

/** Ends a purchase: frees the facade for the next one and delivers the result. */
public final class SDKPaymentUtil {

    private SDKPaymentUtil() {}

    public static void onPayFailed() {
        resetPayState();
    }

    public static void resetPayState() {
        MiCommplatform.getInstance().setTouch(false);
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
