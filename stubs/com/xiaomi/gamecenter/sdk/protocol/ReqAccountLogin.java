// Stand-in for the SDK's account server that its own login screen signs in against: no server is reached here.
// It answers from the request: the account named, with a new session id; an empty name is refused (null).
package com.xiaomi.gamecenter.sdk.protocol;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class ReqAccountLogin {
    private final String appId;
    private final String account;

    public ReqAccountLogin(String appId, String account) {
        this.appId = appId;
        this.account = account;
    }

    public MiAccountInfo request() {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return new MiAccountInfo(account.trim(), account.trim(), UUID.randomUUID().toString());
    }
}
