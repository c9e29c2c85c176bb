/*
 * Holds one fault-notice reply as three immutable values set once by the constructor and only read
 * back. It is Serializable, so it can travel as an Intent extra, which is how
 * ViewFaultNoticeActivity receives it.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

/** The fault-notice server's answer: code 0 with a notice to show, else none. */
public class FaultInfo implements Serializable {
    private final int code;
    private final String title;
    private final String content;

    public FaultInfo(int code, String title, String content) {
        this.code = code;
        this.title = title;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // The content is left out, so the printed form carries only the code and the title.
        return "FaultInfo{code=" + code + ", title=" + title + "}";
    }
}
