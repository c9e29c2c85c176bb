/*
 * Read-only result of one ID-verify answer, parsed once from its JSON at construction.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** The ID-verify server's answer: its error code, whether anti-addiction applies to the player, the birthday. */
public class MessageVerifyId {
    public static final String KEY_ERROR_CODE = "errCode";
    public static final String KEY_ANTI_ADDICTION = "antiAddiction";
    public static final String KEY_BIRTHDAY = "birthday";

    private final int errorCode;
    private final boolean antiAddictionEnabled;
    private final String birthday;

    /**
     * Missing or mistyped keys fall back to defaults rather than failing: error code -1,
     * anti-addiction off, and an empty birthday.
     */
    public MessageVerifyId(JSONObject json) {
        errorCode = json.optInt(KEY_ERROR_CODE, -1);
        antiAddictionEnabled = json.optBoolean(KEY_ANTI_ADDICTION, false);
        birthday = json.optString(KEY_BIRTHDAY, "");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isAntiAddictionEnabled() {
        return antiAddictionEnabled;
    }

    public String getBirthday() {
        return birthday;
    }
}
