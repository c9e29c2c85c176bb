// Stand-in for the ID-verify server's request: answers, as that server would, what it knows of the signed-in player's
// ID. Its records come from the setting `gamecenter.verify.ids` (system property: uid:yyyyMMdd,... players whose ID
// is on record, with their birthday). A player on record: errCode 200, anti-addiction on, birthday. A player not on
// record: errCode 403. No user or session: errCode 401. The game exempt from the check (setting
// `gamecenter.verify.required=false`): errCode 407. The answer is the JSON that MessageVerifyId reads.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequestNewVerifyId {
    public static final String IDS_SETTING = "gamecenter.verify.ids";
    public static final String REQUIRED_SETTING = "gamecenter.verify.required";
    private final String account;
    private final String appId;
    private final String userId;
    private final String sessionId;

    public MessageRequestNewVerifyId(Context context, String account, String appId, String userId, String token,
            String sessionId) {
        this.account = account;
        this.appId = appId;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    /** The server's answer (JSON text). */
    public String execute() {
        JSONObject answer = new JSONObject();
        try {
            if (!Boolean.parseBoolean(System.getProperty(REQUIRED_SETTING, "true"))) {
                answer.put(MessageVerifyId.KEY_ERROR_CODE, 407);
            } else if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionId)) {
                answer.put(MessageVerifyId.KEY_ERROR_CODE, 401);
            } else {
                String birthday = birthdayOf(userId);
                if (birthday == null) {
                    answer.put(MessageVerifyId.KEY_ERROR_CODE, 403);
                } else {
                    answer.put(MessageVerifyId.KEY_ERROR_CODE, 200);
                    answer.put(MessageVerifyId.KEY_ANTI_ADDICTION, true);
                    answer.put(MessageVerifyId.KEY_BIRTHDAY, birthday);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i("VerifyIdServer", "verify " + account + "/" + userId + " of app " + appId + ": " + answer);
        return answer.toString();
    }

    private static String birthdayOf(String uid) {
        for (String record : System.getProperty(IDS_SETTING, "").split(",")) {
            int colon = record.indexOf(':');
            if (colon > 0 && record.substring(0, colon).trim().equals(uid)) {
                return record.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
