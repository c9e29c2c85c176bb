package com.xiaomi.onetrack.security;

/** Constants of the library's crypto helpers. */
public final class CryptoConstants {
    public static final String SALT = "";

    private CryptoConstants() {
    }
}
