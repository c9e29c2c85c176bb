/*
 * Payment result callback shaped like PayResultTrackingCallback but with its own counter numbers.
 * Success records 3080 and then calls onPaySuccess. An error records 3082 for code 185 or 3081 for
 * any other code, and then onPayError receives the unchanged code and message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strprotect.runtime.codec.cipher.impl.TextCipher;
import strprotect.runtime.codec.cipher.impl.TextDecoder;

public class PayResultTrackingCallbackSecondary implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTrackingCallbackSecondary(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String success) {
        if (PatchProxy.a(new Object[] { success }, this, changeQuickRedirect, false, 1074, new Class[] { String.class }, Void.TYPE).a){  return;} else {
            // The event type here comes from TextCipher, while the 185 error branch uses
            // TextDecoder.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(TextCipher.decode(new byte[] {}, 17)).build());
            PayListActivity.onPaySuccess(activity, success);
        }
    }

    @Override
    public void onError(int errorcode, String message) {
        if (PatchProxy.a(new Object[] { Integer.valueOf(errorcode), message }, this, changeQuickRedirect, false, 1073, new Class[] { Integer.TYPE, String.class }, Void.TYPE).a){  return;} else {
            // The branches differ only in the counter recorded; the error is forwarded the same
            // way after both.
            if (errorcode == 185) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(TextDecoder.decode(new byte[] {}, 183)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(TextCipher.decode(new byte[] {}, 152)).build());
            }
            // Runs after tracking, so the counter is recorded before the activity handles the
            // error.
            PayListActivity.onPayError(activity, errorcode, message);
        }
    }
}
