/*
 * Keeps one shared instance that reads cached strings from PrefsStore and fills that cache from
 * the network. When a checked preference is empty, fetchIfAbsent sends a request through
 * HttpRequest, parses the response body as JSON and stores three of its fields in PrefsStore.
 * timer and getSavedString only read stored values and return an empty string when nothing is
 * stored.
 */
package app.dispatch.core.common.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;
import app.dispatch.core.common.net.HttpRequest;
import app.dispatch.core.common.net.HttpResponse;
import app.dispatch.core.common.net.callback.HttpCallback;
import app.text.codec.table.data.PayBaseManager;
import app.text.codec.table.data.StringTable;

public class LocationInfo {

    public static String TAG = "NetIpCityUtils";
    public static LocationInfo scaleType;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LocationInfo scaleType() {
        if (scaleType == null) {
            scaleType = new LocationInfo();
        }
        return scaleType;
    }


    public String timer(){
        return PrefsStore.getString(StringTable.decode(new byte[]{}, 71), "");
    }
    public String getSavedString() {
        return PrefsStore.getString(PayBaseManager.decode(new byte[]{}, 142), "");
    }

    // Sends the request only while nothing is stored yet, then caches the parsed fields
    public void fetchIfAbsent() {
        // The default of "" makes a missing key count as empty, so the request goes out until a
        // non-empty value is stored there.
        if (TextUtils.isEmpty(PrefsStore.getString(PayBaseManager.decode(new byte[]{}, 202), ""))) {
            HttpRequest request = HttpRequest.getInstance();
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    String result = response.getBody();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // A body that is not valid JSON throws here, before any field is
                            // stored, and goes to the catch below.
                            JSONObject json = new JSONObject(result);
                            // optString returns an empty string for a missing key, so absent
                            // fields are stored as empty instead of failing.
                            String firstField = json.optString(PayBaseManager.decode(new byte[]{}, 170));
                            String secondField = json.optString(PayBaseManager.decode(new byte[]{}, 233));
                            String thirdField = json.optString(PayBaseManager.decode(new byte[]{}, 127));
                            PrefsStore.putString(PayBaseManager.decode(new byte[]{}, 46), secondField);
                            PrefsStore.putString(PayBaseManager.decode(new byte[]{}, 64), firstField);
                            PrefsStore.putString(StringTable.decode(new byte[]{}, 153), thirdField);
                            Logger2.info(TAG, PayBaseManager.decode(new byte[]{}, 132) + (secondField) + PayBaseManager.decode(new byte[]{}, 193) + (firstField) + PayBaseManager.decode(new byte[]{}, 204) + (thirdField));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.info(TAG, PayBaseManager.decode(new byte[]{}, 46) + e.getMessage());
                        }
                    } else {
                        // An empty body stores nothing, so a later fetchIfAbsent call sends the
                        // request again.
                        Logger2.warn(TAG, StringTable.decode(new byte[]{}, 220));
                    }
                }

            };
            // Issues the request with the callback above; fetched values reach PrefsStore only
            // through onResponse.
            request.send(StringTable.decode(new byte[]{}, 27), null, callback, PayBaseManager.decode(new byte[]{}, 209));
        }
    }
}
