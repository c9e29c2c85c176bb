/*
 * Shows a short toast with a fixed message using the context of the SdkInitTask that created it;
 * SdkInitTask posts it to the main handler when the init request returns code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class InitFailedToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask initTask;

    public InitFailedToastTask(SdkInitTask initTask) {
        this.initTask = initTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toast needs a thread with a Looper, which is why the init task posts this runnable to
        // the main handler instead of showing the toast itself.
        Toast.makeText(this.initTask.context, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 185), Toast.LENGTH_SHORT).show();
    }
}
