/*
 * Immutable code and message; SDKConnection.onConnectError treats code 2 as denied and every other
 * code as refused.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** Why the game service refused a connection. */
public class ErrorInfo implements Serializable {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
