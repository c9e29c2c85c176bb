/*
 * Replays events saved in the file cache through an EventTracker, then empties the cache and
 * resets the flushing flag so that a later flush can start.
 */
package com.xiaomi.onetrack.cache;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

public final class CacheFlushTask implements Runnable {
    public final EventTracker callback;
    public CacheFlushTask(EventTracker callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> ret = EventFileCache.readCache();
            if (ret != null && ret.size() > 0) {
                Iterator<JSONObject> itor = ret.iterator();
                while(itor.hasNext()) {
                    JSONObject theJson = itor.next();
                    // optString returns an empty string for a missing key, so entries that lack a
                    // tag or content are still passed to track.
                    String tag = theJson.optString(StringDecoder2.decode(new byte[]{}, 225));
                    String content = theJson.optString(StringDecoder2.decode(new byte[]{}, 230));
                    callback.track(tag, content);
                }
            }
            // The cache is cleared even when nothing was read, but this is skipped if reading or
            // tracking throws.
            EventFileCache.clearCache(true);
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 224),
                    StringDecoder2.decode(new byte[]{}, 99) + e.toString());
        }
        // Sits outside the try block, so the flushing flag is reset on both success and failure.
        EventFileCache.setFlushing(false);
    }
}
