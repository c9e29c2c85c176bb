/*
 * Builds a batch event from a JSON string and splits its nested array into child TrackEvent
 * objects. The constructor sets the batch's name, category, app id and creation time, reads a
 * nested object, stores the whole object as params and looks up a priority. Then parseEvents turns
 * each array string into a child that carries the batch's fields, and stripEvents removes the
 * array key. getEvents returns the children, or null if none were built.
 */
package com.xiaomi.onetrack.core.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class EventBatch extends com.xiaomi.onetrack.context.TrackEvent {
    private static final String TAG = null;

    /**
     * Stays null unless parseEvents finds a non-empty array, and it is replaced as a whole rather
     * than appended to.
     */
    private List<TrackEvent> events = null;

    /**
     * 构造方法，createTime、appId、eventName在此初始化。
     */
    public EventBatch(String eventName, String appId, String category, String json) {
        // Any failure in this block, such as malformed JSON or a missing nested object
        // (getJSONObject throws), is only logged. The object can then exist with some fields set
        // and events still null.
        try {
            // These are set before parsing because parseEvents copies the app id, category,
            // creation time and event name into every child.
            setEventName(eventName);
            setCategory(category);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            JSONObject object = new JSONObject(json);

            JSONObject event = object.getJSONObject(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 52));
            setParams(object);
            // Priority comes from the config cache, keyed by event name and category, and falls
            // back to 0.
            setPriority(ConfigCache.getInstance().getInt(eventName, category,
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 50), 0));

            parseEvents(event);
            // Runs after parseEvents so the array is read before its key is removed from the
            // nested object.
            stripEvents(event);
        } catch (Exception e) {
            Logger2.error(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 166),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 42) + e.toString());
        }
    }

    /**
     * Does nothing on null or when the key is absent.
     */
    private void stripEvents(JSONObject event) {
        if (event == null) {
            return;
        }
        if (event.has(EventKeys.reserved)) {
            event.remove(EventKeys.reserved);
        }
    }

    public List<TrackEvent> getEvents() {
        return events;
    }

    /**
     * A missing, non-array or empty value leaves events unchanged, so a first call leaves it null.
     */
    public void parseEvents(JSONObject event) {
        if (event == null) {
            return;
        }
        try {
            JSONArray jsonArray = event.optJSONArray(EventKeys.reserved);
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<TrackEvent> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString turns each element into text, and empty results are skipped. An
                    // array of three with one empty string yields two children.
                    String jsonStr = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // Only strings that contain the first marker and lack the second get a
                        // random UUID appended. One of two separators is chosen by a third marker,
                        // and all other strings are kept unchanged.
                        if (jsonStr.contains(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 30))
                                && !jsonStr.contains(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 59))) {
                            if (jsonStr.contains(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 58))) {
                                jsonStr += u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 212) + UUID.randomUUID().toString();
                            } else {
                                jsonStr += u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 108) + UUID.randomUUID().toString();
                            }
                        }
                        // Each child stores the batch's category as its data, the batch event name
                        // as its session id and the array string as its category.
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.setAppId(getAppId());
                        trackEvent.setData(getCategory());
                        trackEvent.setTimestamp(getCreateTime());
                        trackEvent.setSessionId(getEventName());
                        trackEvent.setCategory(jsonStr);
                        list.add(trackEvent);
                    }
                }
                // Assigned only after the loop, so a throw midway keeps the previous value rather
                // than a partial list.
                events = list;
            }
        } catch (Throwable e) {
            Logger2.debug(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 132),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 13) + e.getMessage());
        }
    }
}
