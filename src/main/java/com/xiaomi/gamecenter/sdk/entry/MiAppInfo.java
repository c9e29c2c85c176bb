package com.xiaomi.gamecenter.sdk.entry;

import org.json.JSONObject;

import java.io.Serializable;

/** The game's SDK identity (app id and key), the signed-in account and the init server's config. */
public class MiAppInfo implements Serializable {
    /** Version code of the host app's game service, read when it connects. */
    public static int sServiceVerCode;

    private String appId;
    private String appKey;
    private MiAccountInfo account;
    private transient JSONObject serverConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    public JSONObject getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(JSONObject serverConfig) {
        this.serverConfig = serverConfig;
    }
}
