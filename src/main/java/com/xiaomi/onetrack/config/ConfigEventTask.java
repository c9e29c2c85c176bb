/*
 * Walks the event entries of a config JSON and, for each named event whose server version is
 * positive and newer than the locally cached version, posts a delayed message carrying the event
 * name to the ReportUploader handler. The upload-flag map in ReportUploader is shared state: an
 * entry set to TRUE means a message is already queued, so later runs with the same config schedule
 * each event only once while that flag stays set.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder;
import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;

public final class ConfigEventTask implements Runnable {
    public final JSONObject configJson;

    public ConfigEventTask(JSONObject configJson) {
        this.configJson = configJson;
    }

    @Override
    public void run() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 253));
        String eventName;
        int serverVersion;
        int localVersion;
        // A missing or non-array value ends the task with nothing scheduled.
        JSONArray items = this.configJson.optJSONArray(StringDecoder2.decode(new byte[]{}, 247));
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                eventName = "";
            } else {
                eventName = item.optString(StringDecoder.decode(new byte[]{}, 20));
            }
            Logger2.log(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 249) + eventName);
            // Entries that are not objects, or that have no name, give an empty name and are
            // skipped.
            if (!TextUtils.isEmpty(eventName)) {
                if (item == null) {
                    serverVersion = 0;
                } else {
                    serverVersion = item.optInt(StringDecoder2.decode(new byte[]{}, 59));
                }
                localVersion = ConfigCache.getInstance().getLocalVersion(eventName);
                boolean shouldRequest = ReportUploader.shouldRequest(eventName);
                // The containsKey check guards the unboxing cast, which would throw if get
                // returned null for an absent key.
                boolean requestScheduled = ReportUploader.getUploadFlags().containsKey(eventName) && (Boolean) ReportUploader.getUploadFlags().get(eventName);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 100) + localVersion + StringDecoder2.decode(new byte[]{}, 148) + serverVersion + StringDecoder.decode(new byte[]{}, 39) + shouldRequest + StringDecoder2.decode(new byte[]{}, 198) + requestScheduled);
                // Example: local version 3, server version 5, shouldRequest true and no flag set
                // schedules a request; server version 3 or 0 does not.
                if (serverVersion > 0 && serverVersion > localVersion && shouldRequest && !requestScheduled) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = eventName;
                    // Random delay of up to 30 minutes
                    long delay = (long) (Math.random() * 1800000.0d);
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 114) + delay + StringDecoder.decode(new byte[]{}, 17));
                    ReportUploader.getHandler().sendMessageDelayed(msg, delay);
                    // Setting the flag blocks further scheduling of this event by later runs while
                    // the message is pending.
                    ReportUploader.getUploadFlags().put(eventName, Boolean.TRUE);
                }
            }
        }
    }
}
