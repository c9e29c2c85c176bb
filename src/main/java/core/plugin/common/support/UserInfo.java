package core.plugin.common.support;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in player as the channel gives it. */
public class UserInfo {

    private String uid = "";
    private String nickname = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The player as JSON: uid and nickname. */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("uid", uid).put("nickname", nickname == null ? "" : nickname).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
