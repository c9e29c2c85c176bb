// Stand-in for the SDK's notice server request: no server is reached here. It answers from the request and the
// setting `gamecenter.notice` (system property; the text of a notice posted for the game, optionally
// "type:text" with type 0, 1 or 2): code 200 with that one notice, or with none when the setting is unset.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqNotice {
    public static final String NOTICE_SETTING = "gamecenter.notice";

    private final Context context;
    private final String appId;

    public ReqNotice(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public JSONObject request() throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("appId", appId);
        JSONArray notices = new JSONArray();
        String posted = System.getProperty(NOTICE_SETTING, "");
        if (!posted.isEmpty()) {
            int type = 0;
            String text = posted;
            if (posted.length() > 2 && posted.charAt(1) == ':' && Character.isDigit(posted.charAt(0))) {
                type = posted.charAt(0) - '0';
                text = posted.substring(2);
            }
            notices.put(new JSONObject().put("noticeId", appId + "-1").put("type", type)
                    .put("title", context.getPackageName()).put("content", text));
        }
        answer.put("notices", notices);
        return answer;
    }
}
