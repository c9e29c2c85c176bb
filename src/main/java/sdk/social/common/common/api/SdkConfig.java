/*
 * One instance is built lazily from the app context on the first getInstance call and then answers
 * string lookups from the parsed object. A failure to read or parse the asset leaves an empty
 * object.
 */
package sdk.social.common.common.api;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The social SDK's settings: the JSON object of the asset {@code social/sdk_config.json}, read once. */
public class SdkConfig {

    static final String ASSET = "social/sdk_config.json";

    private static SdkConfig instance;
    private final JSONObject values;

    private SdkConfig(Context context) {
        JSONObject read = new JSONObject();
        try (InputStream in = context.getAssets().open(ASSET); Scanner s = new Scanner(in, "UTF-8")) {
            // The \\A delimiter makes next() return the whole file at once, and an empty asset is
            // parsed as {}.
            read = new JSONObject(s.useDelimiter("\\A").hasNext() ? s.next() : "{}");
        } catch (Exception e) {
            // no settings: every value is empty
        }
        values = read;
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig(ActivityHolder.context());
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return values.optString(key, "");
    }
}
