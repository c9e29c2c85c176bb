/*
 * Payment result callback that records a OneTrack counter event for each outcome before forwarding
 * it to PayListActivity. Success counts as 3083 and goes to onPaySuccess. Errors count as 3085
 * when the code is 185 and 3084 otherwise, then go to onPayError with the original code and
 * message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strprotect.runtime.codec.cipher.impl.TextDecoder;

public class PayResultTrackingCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTrackingCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String success) {
        if (PatchProxy.a(new Object[] { success }, this, changeQuickRedirect, false, 1072, new Class[] { String.class }, Void.TYPE).a){  return;} else {
            // Tracking comes first, so the event is recorded before onPaySuccess runs.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(TextDecoder.decode(new byte[] {}, 132)).build());
            PayListActivity.onPaySuccess(activity, success);
        }
    }

    @Override
    public void onError(int errorcode, String message) {
        if (PatchProxy.a(new Object[] { Integer.valueOf(errorcode), message }, this, changeQuickRedirect, false, 1071, new Class[] { Integer.TYPE, String.class }, Void.TYPE).a){  return;} else {
            // Only code 185 gets its own counter; for example, code 500 falls through to 3084.
            if (errorcode == 185) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(TextDecoder.decode(new byte[] {}, 175)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(TextDecoder.decode(new byte[] {}, 16)).build());
            }
            // The error code and message are forwarded unchanged whichever counter was recorded.
            PayListActivity.onPayError(activity, errorcode, message);
        }
    }
}
