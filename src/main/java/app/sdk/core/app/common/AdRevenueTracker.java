/*
 * Keeps ad revenue records in static state that every instance shares: four id strings and a JSON
 * array of per-ad-unit records, each saved through PrefsUtil under a decoded key. loadPrefs
 * restores them at start. handleEvent and recordAd update them from event parameters and write
 * each non-empty value back. reportRetry sends them, with a count and the game's extra fields, as
 * one analytics event through EventReporter; before that it prunes outdated records once per
 * process through removeOutdated. loadPrefs has to run before reportRetry, otherwise the ids are
 * empty and logs is null.
 */
package app.sdk.core.app.common;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.common.util.util.StringCipher;
import app.common.common.util.util.StringDecoder;
import app.sdk.common.util.support.LogUtil;
import app.sdk.common.util.support.PrefsUtil;
import app.sdk.common.util.support.ServerClock;
import app.sdk.core.app.extra.ExtraParams;

public class AdRevenueTracker {
    /**
     * The instance holds no state of its own. All data lives in static fields, so every instance
     * sees the same values.
     */
    public static AdRevenueTracker timer = null;

    public static String scaleType = "";
    public static String loadedAds = "";
    public static String retryCount = "";
    public static String addToLong = "";

    /**
     * This is set once the server time is non-zero and is never reset, so pruning runs at most
     * once per process.
     */
    public static boolean cleaned = false;

    public static AdRevenueTracker getInstance() {
        if (timer == null) {
            timer = new AdRevenueTracker();
        }
        return timer;
    }

    // Runs once: drops entries whose stored date lies before the current server date.
    public static void removeOutdated() {
        // A zero time means the server clock is not known yet. In that case nothing is pruned and
        // cleaned stays false, so a later call can try again.
        long longTime = ServerClock.getInstance().getDate().getTime();
        if (longTime != 0 && !cleaned) {
            cleaned = true;
            if (logs != null && logs.length() > 0) {
                for (int i = 0; i < logs.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) logs.get(i);
                        // Only entries that have this decoded key are compared; all others are
                        // kept.
                        if (object.has(StringCipher.decode(new byte[]{}, 0xff))) {
                            String version = object.getString(StringDecoder.decode(new byte[]{}, 0xd8));
                            String[] versionare = version.split(StringDecoder.decode(new byte[]{}, 0x2d));
                            Date date = new Date(ServerClock.getInstance().getDate().getTime());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringCipher.decode(new byte[]{}, 0x0c));
                            String currentDate = simpleDateFormat.format(date);
                            String[] currentDateArray = currentDate.split(StringCipher.decode(new byte[]{}, 0x93));
                            // The stored value and the current server date, formatted with a
                            // decoded pattern, are each split on a decoded separator into three
                            // parts. These are compared as ints in order, with the first part most
                            // significant, and the entry is dropped only when the current date is
                            // strictly later. For example, stored 3,7,20 against current 3,8,1:
                            // the first parts are equal and 8 > 7, so the entry is removed.
                            // Current 3,7,20 equals the stored value, so the entry is kept.
                            if ((Integer.parseInt(currentDateArray[0]) > Integer.parseInt(versionare[0])) || (Integer.parseInt(currentDateArray[0]) == Integer.parseInt(versionare[0]) && Integer.parseInt(currentDateArray[1]) > Integer.parseInt(versionare[1])) || ((Integer.parseInt(currentDateArray[0]) == Integer.parseInt(versionare[0]) && Integer.parseInt(currentDateArray[1]) == Integer.parseInt(versionare[1])) && Integer.parseInt(currentDateArray[2]) > Integer.parseInt(versionare[2]))) {
                                // JSONArray.remove is only available from API 19
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    logs.remove(i);
                                    // Removing an entry shifts the later ones down, so stepping i
                                    // back makes the loop look at the same index again. Below API
                                    // 19 the entry stays.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A bad entry, such as a missing part or a non-numeric value, is printed
                        // and kept, and the loop goes on to the next one.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void loadPrefs() {
        // Each of the four static strings is overwritten with its stored value, or "" when nothing
        // is stored.
        AdRevenueTracker.scaleType = PrefsUtil.getString(StringCipher.decode(new byte[]{}, 0xc6), "");
        AdRevenueTracker.addToLong = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 0xe4), "");
        AdRevenueTracker.loadedAds = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 0xf4), "");
        AdRevenueTracker.retryCount = PrefsUtil.getString(StringCipher.decode(new byte[]{}, 0xe4), "");
        String logs = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 0xfc), "");
        // An empty stored string leaves logs as it was, which is null on a first start. Malformed
        // JSON is printed and also leaves logs unchanged.
        if (logs.length() > 0) {
            try {
                AdRevenueTracker.logs = new JSONArray(logs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleEvent(String event, Map<String, Object> parameters) {
        // One decoded event name updates scaleType when the map has a given key. Two other event
        // names hand the whole map to recordAd.
        if (TextUtils.equals(StringCipher.decode(new byte[]{}, 0xf7), event) && parameters.containsKey(StringDecoder.decode(new byte[]{}, 0xf8))) {
            scaleType = (String) parameters.get(StringDecoder.decode(new byte[]{}, 0x2f));
            // The static field takes the new value even when it is null or empty, but the store
            // keeps its earlier value in that case.
            putIfNotEmpty(StringDecoder.decode(new byte[]{}, 0xa1), scaleType);
        }
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 0x35), event) ||
                TextUtils.equals(StringCipher.decode(new byte[]{}, 0x36), event)) {
            recordAd(parameters);
        }
    }

    /**
     * Three independent blocks each run only when their decoded key is present. Any exception,
     * such as a value that is not a String failing the cast, is printed and skips the rest of the
     * method, while changes from earlier blocks stay.
     */
    public static void recordAd(Map<String, Object> parameters) {
        try {
            if (parameters.containsKey(StringCipher.decode(new byte[]{}, 0x7f))) {
                scaleType = (String) parameters.get(StringCipher.decode(new byte[]{}, 0xb0));
                AdRevenueTracker.putIfNotEmpty(StringCipher.decode(new byte[]{}, 0x89), scaleType);
            }
            if (parameters.containsKey(StringCipher.decode(new byte[]{}, 0x77))) {
                String networkName = (String) parameters.get(StringCipher.decode(new byte[]{}, 0xfc));
                String adUnitId = (String) parameters.get(StringCipher.decode(new byte[]{}, 0xb6));
                // The network name is matched against three decoded names, and the ad unit id goes
                // into the matching field (addToLong, loadedAds or retryCount) and its stored key.
                // Any other name changes nothing.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 0x93), networkName)) {
                    AdRevenueTracker.addToLong = adUnitId;
                    putIfNotEmpty(StringDecoder.decode(new byte[]{}, 0x1d), AdRevenueTracker.addToLong);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 0xaf), networkName)) {
                    AdRevenueTracker.loadedAds = adUnitId;
                    putIfNotEmpty(StringDecoder.decode(new byte[]{}, 0x70), AdRevenueTracker.loadedAds);
                } else if (TextUtils.equals(StringCipher.decode(new byte[]{}, 0x3e), networkName)) {
                    AdRevenueTracker.retryCount = adUnitId;
                    putIfNotEmpty(StringDecoder.decode(new byte[]{}, 0x9f), AdRevenueTracker.retryCount);
                }
            }
            if (parameters.containsKey(StringDecoder.decode(new byte[]{}, 0x61))) {
                String adUnitId = (String) parameters.get(StringDecoder.decode(new byte[]{}, 0x41));
                // Revenue, ecpm and mediation id default to "" when their keys are absent, so a
                // new record always gets all four fields.
                String adRevenue = "";
                String mediationId = "";
                String ecpm = "";
                if (parameters.containsKey(StringCipher.decode(new byte[]{}, 0xd9))) {
                    adRevenue = (String) parameters.get(StringDecoder.decode(new byte[]{}, 0xee));
                }
                if (parameters.containsKey(StringDecoder.decode(new byte[]{}, 0x66))) {
                    ecpm = (String) parameters.get(StringDecoder.decode(new byte[]{}, 0xb9));
                }
                if (parameters.containsKey(StringCipher.decode(new byte[]{}, 0xa8))) {
                    mediationId = (String) parameters.get(StringDecoder.decode(new byte[]{}, 0x9d));
                }
                // The first entry with the decoded key whose value equals adUnitId is updated in
                // place and the loop stops; if none matches, a new entry is appended. For example,
                // with records for units A and B, an event for B rewrites B's entry, and an event
                // for C appends a third entry.
                boolean addNew = true;
                if (logs != null && logs.length() > 0) {
                    for (int i = 0; i < logs.length(); i++) {
                        JSONObject object = (JSONObject) logs.get(i);
                        if (object.has(StringCipher.decode(new byte[]{}, 0xd))) {
                            if (TextUtils.equals(object.getString(StringCipher.decode(new byte[]{}, 0x85)), adUnitId)) {
                                object.put(StringDecoder.decode(new byte[]{}, 0x24), adUnitId);
                                object.put(StringCipher.decode(new byte[]{}, 0x23), adRevenue);
                                object.put(StringCipher.decode(new byte[]{}, 0x65), ecpm);
                                object.put(StringCipher.decode(new byte[]{}, 0x23), mediationId);
                                addNew = false;
                                break;
                            }
                        }
                    }
                } else {
                    // An empty array that is not null is kept as it is; only null is replaced, so
                    // the put below has an array to add to.
                    if (logs == null) {
                        logs = new JSONArray();
                    }
                }
                if (addNew) {
                    JSONObject object = new JSONObject();
                    object.put(StringCipher.decode(new byte[]{}, 0x96), adUnitId);
                    object.put(StringDecoder.decode(new byte[]{}, 0xb3), adRevenue);
                    object.put(StringDecoder.decode(new byte[]{}, 0xb0), ecpm);
                    object.put(StringCipher.decode(new byte[]{}, 0x6a), mediationId);
                    logs.put(object);
                }
                // The whole array is serialised and stored again after every change. It grows by
                // one entry for each new ad unit.
                putIfNotEmpty(StringCipher.decode(new byte[]{}, 0x3c), logs.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportRetry(int count) {
        LogUtil.log(StringDecoder.decode(new byte[]{}, 0xd9), StringCipher.decode(new byte[]{}, 0xfe));
        HashMap params = new HashMap<>();
        // The count goes in as a string, and each id is added under its key only when non-empty.
        params.put(StringDecoder.decode(new byte[]{}, 0xba), "" + count);
        if (!TextUtils.isEmpty(scaleType)) {
            params.put(StringDecoder.decode(new byte[]{}, 0xd7), scaleType);
        }
        if (!TextUtils.isEmpty(addToLong)) {
            params.put(StringCipher.decode(new byte[]{}, 0x0d), addToLong);
        }
        if (!TextUtils.isEmpty(loadedAds)) {
            params.put(StringCipher.decode(new byte[]{}, 0xb4), loadedAds);
        }
        if (!TextUtils.isEmpty(retryCount)) {
            params.put(StringCipher.decode(new byte[]{}, 0xef), retryCount);
        }
        if (logs != null && logs.length() > 0) {
            removeOutdated();
            // The length is checked again because removeOutdated may have emptied the array. An
            // empty array is not sent.
            if (logs.length() > 0) {
                params.put(StringCipher.decode(new byte[]{}, 0x18), logs.toString());
            }
        }
        HashMap evm = ExtraParams.getInstance().values;
        if (evm != null && evm.size() > 0) {
            // The extra fields are added last with putAll, so any key they share with an earlier
            // entry takes the extra field's value.
            params.putAll(evm);
            LogUtil.log(StringDecoder.decode(new byte[]{}, 0x4d), StringCipher.decode(new byte[]{}, 0xf3) + evm.size());
        }
        // EventReporter passes this to every platform that started; if none started, nothing is
        // sent.
        EventReporter.getInstance().report(StringDecoder.decode(new byte[]{}, 0xc9), params);
    }

    public HashMap<String, Object> buildParams(int appVersion, String packageName, String sdkVersion) {
        // This only builds a new three-entry map; it is neither stored nor sent here.
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 0x24), appVersion);
        params.put(StringDecoder.decode(new byte[]{}, 0x39), packageName);
        params.put(StringCipher.decode(new byte[]{}, 0x93), sdkVersion);
        return params;
    }

    public static void putIfNotEmpty(String key, String value) {
        // Null or empty values are not written, so an empty id never clears one stored earlier.
        if (!TextUtils.isEmpty(value)) {
            PrefsUtil.putString(key, value);
        }
    }

    /**
     * Null until loadPrefs finds stored data or recordAd creates it; every reader in this class
     * and in EventReporter checks for null first.
     */
    public static JSONArray logs;
}
