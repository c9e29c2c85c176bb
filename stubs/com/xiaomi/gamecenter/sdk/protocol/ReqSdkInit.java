// Stand-in for the SDK's init server request: no server is reached here. It answers from the request as the server
// does for a known app: code 200 with the app id echoed; an app without an app id gets 1549 (init refused).
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqSdkInit {
    private final Context context;
    private final MiAppEntry appEntry;

    public ReqSdkInit(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public JSONObject request() throws JSONException {
        JSONObject answer = new JSONObject();
        String appId = appEntry == null ? null : appEntry.getAppId();
        answer.put("code", TextUtils.isEmpty(appId) ? 1549 : 200);
        answer.put("appId", appId);
        answer.put("packageName", context == null ? null : context.getPackageName());
        return answer;
    }
}
