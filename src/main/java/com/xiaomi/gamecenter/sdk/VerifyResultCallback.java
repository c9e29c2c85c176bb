package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/** The real-name service's answer to {@link AntiStateVerifier}: kept in {@code result[0]}, then the wait ends. */
public class VerifyResultCallback implements VerifyID.Callback {
    public final AntiStateVerifier verifier;
    private final boolean[] result;
    private final CountDownLatch latch;

    public VerifyResultCallback(AntiStateVerifier verifier, boolean[] result, CountDownLatch latch) {
        this.verifier = verifier;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean verified) {
        result[0] = verified;
        latch.countDown();
    }
}
