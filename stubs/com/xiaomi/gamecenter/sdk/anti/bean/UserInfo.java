// Stand-in for the anti-addiction module's player record: who plays (uid, session, token), the birthday the ID
// service knows and whether the anti-addiction rules apply.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    private final String uid;
    private final String session;
    private final String token;
    private String birthday;
    private boolean antiAddictionEnabled;

    public UserInfo(String uid, String session, String token) {
        this.uid = uid;
        this.session = session;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isAntiAddictionEnabled() {
        return antiAddictionEnabled;
    }

    public void setAntiAddictionEnabled(boolean enabled) {
        this.antiAddictionEnabled = enabled;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", session=" + session + ", birthday=" + birthday + ", anti=" + antiAddictionEnabled + "}";
    }
}
