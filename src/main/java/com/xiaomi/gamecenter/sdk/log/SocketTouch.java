package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.utils.StringEncoder;

/** SHA-1 hex digest of a text (the device-id hash the SDK sends). */
public final class SocketTouch {
    private SocketTouch() {}

    public static String encode(String text) {
        return StringEncoder.digestHex("SHA-1", text);
    }
}
