// Stand-in for the SDK's fault-notice server request: no server is reached here. It answers from the request:
// no fault is posted for the app (code 1), so the caller goes on to the regular notices.
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class MessageRequest_GetFaultNotice {
    private final Context context;
    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public FaultInfo execute() {
        return new FaultInfo(1, null, "no fault notice for app " + (appEntry == null ? null : appEntry.getAppId()));
    }
}
