/*
 * Real-name verification listener that closes PayListActivity whatever the result. Both onSuccess
 * and onFailure finish it with no transition animation and then report error -1001, each with its
 * own decoded message. Unlike PayListRealNameListener, a passed check does not resume payment
 * here.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strprotect.runtime.codec.cipher.impl.TextCipher;

public class RealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public RealNameFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).a){  return;} else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            // Reporting happens after finish(), so onPayError gets an activity that is already
            // finishing.
            PayListActivity.onPayError(activity, -1001, TextCipher.decode(new byte[] {}, 33));
        }
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).a){  return;} else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            PayListActivity.onPayError(activity, -1001, TextCipher.decode(new byte[] {}, 182));
        }
    }
}
