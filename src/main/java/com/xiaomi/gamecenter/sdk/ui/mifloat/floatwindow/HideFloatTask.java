/*
 * Runnable that detaches the floating view from its parent, writes a debug log entry, and then
 * clears the owning manager's showing flag through MiFloatManager.setShowing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class HideFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public HideFloatTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // Hot-patch redirect: a loaded patch replaces this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mFloatView is read through the class, so the same static view is removed whichever
        // manager queued this task; the showing flag is cleared only after the removal.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 243));
        MiFloatManager.setShowing(this.floatManager, false);
    }
}
