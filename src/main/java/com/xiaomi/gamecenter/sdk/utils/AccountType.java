package com.xiaomi.gamecenter.sdk.utils;

/** How a game's account is held: by the host app's game service or by the SDK itself. */
public enum AccountType {
    LOCAL, SERVICE
}
