/*
 * Runnable that closes the shared SDK connection while holding MiCommplatform.serviceLock, logging
 * before and after the disconnect.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class DisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public DisconnectTask(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Holding serviceLock keeps the disconnect from interleaving with other code that
        // synchronizes on the same lock; the second log line is written only if disconnect returns
        // without throwing.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 175));
            SDKConnection.getInstance().disconnect();
            Logger.e(MiCommplatform.TAG, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 147));
        }
    }
}
