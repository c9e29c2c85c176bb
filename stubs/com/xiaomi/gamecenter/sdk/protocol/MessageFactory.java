// Stand-in for the SDK's reward-query server request: no server is reached here. It answers from the request with
// a JSON text: code 200, no reward, the app id and version echoed.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    public static String queryReward(Context context, String appId, String extraParam, int versionCode, String versionName) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("code", 200);
            answer.put("appId", appId);
            answer.put("extra", extraParam);
            answer.put("version", versionName + " (" + versionCode + ")");
            answer.put("rewarded", false);
            return answer.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
