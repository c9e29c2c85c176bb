/*
 * Real-name verification listener for PayListActivity. Success resumes the payment through
 * proceedPayment. Failure reports error -1001 with a decoded message. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strprotect.runtime.codec.cipher.impl.TextCipher;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onSuccess() {
        // When PatchProxy's result flag is set, the call counts as handled elsewhere and payment
        // is not resumed here.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).a){  return;} else {
            PayListActivity.proceedPayment(activity);
        }
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).a){  return;} else {
            // Failure does not finish the activity here; it only reports the error.
            PayListActivity.onPayError(activity, -1001, TextCipher.decode(new byte[] {}, 178));
        }
    }
}
