/*
 * Holds one event record as plain fields with getters and setters, and reports through isValid
 * whether it has the fields it needs. No setter checks its input, so validation happens only when
 * isValid is called.
 */
package com.xiaomi.onetrack.core.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class TrackEvent {
    private static final String TAG = null;
    private String appId = "";
    private String sessionId = "";
    /**
     * Unlike the other strings this starts as null, so a fresh instance fails isValid until it is
     * set.
     */
    private String category;
    private String data = "";
    /**
     * Defaults to 0, as does retryCount, and only their setters change them.
     */
    private int id;
    private int retryCount = 0;
    private long timestamp;

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    // category、appId、sessionId 均不为空时有效
    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and the empty string alike, so passing null to any of
            // these three setters also makes the event invalid. Data, id, timestamp and retry
            // count play no part in the check.
            if (TextUtils.isEmpty(category) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(sessionId)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception is logged at debug level, and the method then falls through to return
            // false.
            Logger2.debug(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 232),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 175) + e.getMessage());
        }
        return false;
    }

    public void setData(String data) {
        // Accepts null, which overwrites the empty-string default.
        this.data = data;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
