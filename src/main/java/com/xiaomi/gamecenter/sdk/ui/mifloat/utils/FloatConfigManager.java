/*
 * A single process-wide instance holds the float config text and three pieces of user data. Each
 * is set and read on its own through plain setters and getters. Every getter returns null until
 * its setter has run. A value is kept until the same setter replaces it, because nothing here
 * clears it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** What the float button shows: the server's float config and the signed-in user's data. */
public final class FloatConfigManager {
    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final FloatConfigManager INSTANCE = new FloatConfigManager();

    /**
     * The config is kept as the raw string it was given and is not parsed here.
     */
    private String config;
    private LoginResult loginResult;
    private UserLevelAndVipInfo userLevelAndVipInfo;
    private MilinkAccountProps milinkAccountProps;

    private FloatConfigManager() {}

    public static FloatConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        this.userLevelAndVipInfo = info;
    }

    public UserLevelAndVipInfo getUserLevelAndVipInfo() {
        return userLevelAndVipInfo;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.milinkAccountProps = props;
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return milinkAccountProps;
    }
}
