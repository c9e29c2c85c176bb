/*
 * Picks the account type for a game package from the SDK's current connection state, through one
 * shared instance.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.SDKConnection;

/** Account type of a game package. */
public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    private PackgeInfoHelper() {}

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        if (packageName == null) {
            return null;
        }
        // Only connect state 0 gives SERVICE; every other state gives LOCAL, whatever the package.
        return SDKConnection.getConnectState() == 0 ? AccountType.SERVICE : AccountType.LOCAL;
    }
}
