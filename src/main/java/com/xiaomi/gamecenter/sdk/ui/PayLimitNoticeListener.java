/*
 * Handles the two buttons of a PayLimitNoticeDialog for PayListActivity. Closing reports a payment
 * error. The action button continues the limit flow only when the stored expected string matches a
 * decoded constant. Both handlers reach the activity through the helper's this$0 reference.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import strprotect.runtime.codec.cipher.impl.TextDecoder;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only onAction reads this; a null or different value makes the action do nothing.
     */
    public final String expected;
    public final PayListActivity.LimitNoticeHelper owner;

    public PayLimitNoticeListener(PayListActivity.LimitNoticeHelper owner, String expected) {
        this.owner = owner;
        this.expected = expected;
    }

    @Override
    public void onClose() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).a){  return;} else {
            // Closing the dialog always ends as error 3106 on the outer activity.
            PayListActivity.onPayError(owner.this$0, 3106, TextDecoder.decode(new byte[] {}, 71));
        }
    }

    @Override
    public void onAction() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).a){  return;} else {
            if (TextDecoder.decode(new byte[] {}, 226).equals(expected)) {
                PayListActivity.handleLimitConfirm(owner.this$0);
            }
        }
    }
}
