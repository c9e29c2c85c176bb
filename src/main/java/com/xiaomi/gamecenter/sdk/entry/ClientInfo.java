package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** Who connects to the game service: the game's package and the SDK version. */
public class ClientInfo implements Serializable {
    private final String packageName;
    private final String sdkVersion;

    public ClientInfo(String packageName, String sdkVersion) {
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
