package com.xiaomi.gamecenter.sdk.log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** SHA-1 hex digest of a text (the device-id hash the SDK sends). */
public final class SocketTouch {
    private SocketTouch() {}

    public static String encode(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return Hex.of(digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    static final class Hex {
        static String of(byte[] bytes) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        }
    }
}
