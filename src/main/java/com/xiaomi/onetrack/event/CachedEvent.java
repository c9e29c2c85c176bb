/*
 * Rebuilds a TrackEvent from stored strings, stamping the current time as creation time, parsing
 * params as JSON and reading priority from ConfigCache with a default of 1.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.context.TrackEvent;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import obfuscation.strings.runtime.codec.impl.StringDecoder2;

public class CachedEvent extends TrackEvent {
    private final static String tag = null;
    public CachedEvent(String eventName, String appId, String category, String params) {
        try {
            setEventName(eventName);
            setCategory(category);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            // Invalid JSON throws here and is logged, leaving params and priority unset while
            // name, category, app id and creation time stay set.
            JSONObject eventParams = new JSONObject(params);
            setParams(eventParams);
            setPriority(ConfigCache.getInstance().getInt(eventName,category,StringDecoder2.client(new byte[]{}, 192),1));
        }catch (Exception e){
            Logger2.error(StringDecoder2.client(new byte[]{}, 100),StringDecoder2.client(new byte[]{}, 210) +e.toString());
        }
    }

}
