/*
 * Real-name verification listener that ends a PayListActivity run and hands the outcome to an
 * optional PayFlowCallback. Both outcomes drop the activity's call id from CallModel and pass
 * requestCode with a result string to the callback if one is set. Both then finish the activity
 * with no transition animation. The static passed method lets a receiver test a result string
 * against the value that onSuccess sends.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayFlowCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strprotect.runtime.codec.cipher.impl.TextCipher;
import strprotect.runtime.codec.cipher.impl.TextDecoder;

public class PayRealNameCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayFlowCallback callback;
    /**
     * Handed back unchanged to the callback so the receiver can tell which request finished.
     */
    public final int requestCode;

    public PayRealNameCallback(PayListActivity activity, PayFlowCallback callback, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** Whether {@code result}, this step's outcome as its caller gets it, is the one of a passed check. */
    public static boolean passed(String result) {
        // Uses the same decode call and number as the value onSuccess sends, so that string yields
        // true; calling equals on the constant makes a null result return false.
        return TextDecoder.decode(new byte[] {}, 249).equals(result);
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).a){  return;} else {
            // The call entry is removed before the callback runs, so the callback sees it already
            // gone.
            CallModel.remove(PayListActivity.getCallId(activity));
            if (callback != null) {
                callback.onResult(requestCode, TextDecoder.decode(new byte[] {}, 249));
            }
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).a){  return;} else {
            CallModel.remove(PayListActivity.getCallId(activity));
            if (callback != null) {
                // The failure string comes from TextCipher, so passed returns false for it unless
                // the two decodes happen to match.
                callback.onResult(requestCode, TextCipher.decode(new byte[] {}, 253));
            }
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
