// Stand-in for the ad network mediation SDK (outside code): one tracking action, its fields kept as JSON.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Context context) {
            put("packageName", context.getPackageName());
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Builder action(String name) { return put("action", name); }

        public Builder tagId(String tagId) { return put("tagId", tagId); }

        public Builder triggerId(String triggerId) { return put("triggerId", triggerId); }

        public BaseAction build() { return action; }
    }
}
