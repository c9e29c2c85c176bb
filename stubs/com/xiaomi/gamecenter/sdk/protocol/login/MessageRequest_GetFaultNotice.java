// Stand-in for the SDK's fault-notice server request: no server is reached here. It answers from the request and the
// setting `gamecenter.fault` (system property, "title|text" of a fault notice posted for the game): code 0 with that
// notice; unset: no fault is posted for the app (code 1), so the caller goes on to the regular notices.
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class MessageRequest_GetFaultNotice {
    public static final String FAULT_SETTING = "gamecenter.fault";

    private final Context context;
    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public FaultInfo execute() {
        String posted = System.getProperty(FAULT_SETTING, "");
        if (!posted.isEmpty()) {
            int bar = posted.indexOf('|');
            return bar < 0 ? new FaultInfo(0, null, posted) : new FaultInfo(0, posted.substring(0, bar), posted.substring(bar + 1));
        }
        return new FaultInfo(1, null, "no fault notice for app " + (appEntry == null ? null : appEntry.getAppId()));
    }
}
