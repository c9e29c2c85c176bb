/*
 * Reads one notice out of a JSON object once, at construction. The four fields never change
 * afterwards and are only read back through getters.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** One notice the SDK server posted for the game: id, kind, title and text. */
public class NoticeConfig {
    private final String noticeId;
    private final int type;
    private final String title;
    private final String content;

    /**
     * The object must not be null: unlike SdkInitResult, there is no null check before the opt
     * calls.
     */
    public NoticeConfig(JSONObject json) {
        // The null fallback makes an absent key read as null rather than as an empty string; title
        // and content follow the same rule.
        this.noticeId = json.optString("noticeId", null);
        // An absent type, or one that is not numeric, reads as -1.
        this.type = json.optInt("type", -1);
        this.title = json.optString("title", null);
        this.content = json.optString("content", null);
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NoticeConfig{id=" + noticeId + ", type=" + type + ", title=" + title + "}";
    }
}
