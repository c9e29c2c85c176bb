/*
 * Receives the result of the regular notice request that FaultNoticeTask starts when no fault
 * notice applies, and only writes it to the debug log: a fixed message on completion, or a fixed
 * prefix plus the error text on failure.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class FaultNoticeRequestListener extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FaultNoticeTask task;

    public FaultNoticeRequestListener(FaultNoticeTask faultNoticeTask) {
        this.task = faultNoticeTask;
    }

    @Override // com.xiaomi.gamecenter.sdk.notice.RequestListener
    public void onComplete() {
        // When PatchProxy reports the call as supported, the method returns at once and its own
        // body does not run; onFailure has the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 46));
    }

    @Override // com.xiaomi.gamecenter.sdk.notice.RequestListener
    public void onFailure(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // String concatenation turns a null error text into the word null rather than throwing.
        Logger.d(MiCommplatform.TAG, StringDecoder2.decode(new byte[0], 141) + str);
    }
}
