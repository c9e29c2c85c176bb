package com.xiaomi.gamecenter.sdk.entry;

/** How a sign-in was asked for. */
public enum LoginType {
    AUTO, MANUAL
}
