/*
 * Static helpers that decide whether data may be uploaded and how long to wait before a retry.
 * Upload needs both remote tokens to be non-empty and no restriction for this class's tag, and any
 * exception counts as not allowed. A volatile flag records whether the queue is empty and is read
 * and written through synchronized accessors.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.security.RemoteConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ConfigUtil;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class ConfigHelper {
    private static String tag = StringDecoder2.decode(new byte[0], 135);
    private static volatile boolean queueEmpty = false;
    private static volatile boolean ready = true;

    public static boolean isUploadAllowed() {
        try {
            String[] tokens = RemoteConfig.getInstance().getTokens();
            boolean hasTokens = false;
            // Indexes 0 and 1 are read directly, so a null or shorter array throws, lands in the
            // catch and gives false.
            if (!TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1])) {
                hasTokens = true;
            }
            boolean isRestricted = ConfigUtil.isRestricted(tag);
            boolean isAllowed = false;
            if (hasTokens && !isRestricted) {
                isAllowed = true;
            }
            return isAllowed;
        } catch (Exception e) {
            Logger2.log(tag, StringDecoder.decode(new byte[0], 147), e);
            return false;
        }
    }

    public static synchronized boolean isQueueEmpty() {
        return queueEmpty;
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getRetryInterval(int retryCount) {
        // In debug mode a retry gets no wait at all.
        if (Logger2.debug) {
            Logger2.log(tag, StringDecoder.decode(new byte[0], 116));
            return 0;
        }
        // The 60000 default stays when the list is missing, the index is out of range or the
        // element isn't an Integer; for example, retryCount 0 reads element 1.
        int interval = 60000;
        try {
            interval = ((Integer) ConfigFetcher.getIntervals().get(retryCount + 1)).intValue();
        } catch (Exception e) {
        }
        Logger2.log(tag, StringDecoder2.decode(new byte[0], 103) + interval);
        return interval;
    }

    public static synchronized void setQueueEmpty(boolean value) {
        queueEmpty = value;
    }
}
