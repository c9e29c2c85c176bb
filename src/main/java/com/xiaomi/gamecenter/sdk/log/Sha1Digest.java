package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.utils.HexDigest;

/** SHA-1 hex digest of a text (the device-id hash the SDK sends). */
public final class Sha1Digest {
    private Sha1Digest() {}

    public static String encode(String text) {
        return HexDigest.digestHex("SHA-1", text);
    }
}
