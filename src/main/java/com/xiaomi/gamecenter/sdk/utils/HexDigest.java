package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hex digests of a text: SHA-256, or by a named algorithm. */
public final class HexDigest {
    private HexDigest() {}

    public static String sha256(String text) {
        return digestHex("SHA-256", text);
    }

    /** Hex digest of a text by the named algorithm; empty when the algorithm is not there. */
    public static String digestHex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
