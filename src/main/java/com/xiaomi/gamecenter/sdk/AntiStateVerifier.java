/*
 * Answers the anti-addiction state callback by running an identity verification and turning its
 * asynchronous outcome into a synchronous boolean. The callback object gets the shared result
 * array and latch; it writes the answer and counts down, which releases the waiting caller.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;

public class AntiStateVerifier implements AppAntiStateChangeListener.AntiStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public AntiStateVerifier(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override // com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener.AntiStateCallback
    public boolean isVerified() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // One-element array so the callback can write the outcome; it stays false if the callback
        // never sets it.
        final boolean[] result = {false};
        CountDownLatch downLatch = new CountDownLatch(1);
        // Blocks until the verification callback reports its result
        VerifyID.verify(MiCommplatform.getApplicationContext(), u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 113), 404, new VerifyResultCallback(this, result, downLatch));
        try {
            // Waits with no timeout, so calling this on a thread the callback itself needs would
            // block forever; an interrupt ends the wait and returns whatever value is set by then.
            downLatch.await();
        } catch (InterruptedException e) {
        }
        return result[0];
    }
}
