package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The game service's answer to a sign-in: an error code (0 = signed in) and the account. */
public class LoginResult implements Serializable {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "LoginResult{errcode=" + errcode + ", account=" + account + "}";
    }
}
