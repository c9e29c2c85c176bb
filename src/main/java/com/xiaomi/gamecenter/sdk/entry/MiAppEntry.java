package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The app info as handed to the SDK's server requests and screens. */
public class MiAppEntry implements Serializable {
    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    public String getAppId() {
        return appInfo == null ? null : appInfo.getAppId();
    }
}
