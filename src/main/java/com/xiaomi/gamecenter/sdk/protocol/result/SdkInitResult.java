/*
 * Turns the init server's JSON reply into a code and an optional crash notice, both fixed at
 * construction. A null or partial reply still yields an object, with fallbacks in place of the
 * missing parts.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

import java.io.Serializable;

/** The init server's answer: a code and, when the game is stopped by a fault, a crash notice. */
public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        // A null reply and a reply without a code both give -1.
        this.code = json == null ? -1 : json.optInt("code", -1);
        // The crash notice stays null unless the reply holds a crashNotice object.
        JSONObject notice = json == null ? null : json.optJSONObject("crashNotice");
        // Inside that object, the calls without a fallback give 0 for a missing status and an
        // empty string for a missing message.
        this.crashNotice = notice == null ? null : new CrashNotice(notice.optInt("status"), notice.optString("message"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /**
     * This nested type is Serializable, so ForceInterceptActivity can read it back with
     * getSerializableExtra.
     */
    public static class CrashNotice implements Serializable {
        private final int status;
        private final String message;

        public CrashNotice(int status, String message) {
            this.status = status;
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
