package ads.cache.loader.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Parses a config text (a JSON object) into its string fields; a text that is no JSON object gives none. */
public class DataParser {
    public static HashMap<String, String> getData(String text) {
        HashMap<String, String> data = new HashMap<>();
        if (text == null) {
            return data;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // not a config text
        }
        return data;
    }
}
