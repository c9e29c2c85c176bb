/*
 * Fetches a remote configuration and turns it into a map from event ids to refresh gaps. start
 * hands the work to a background task, refreshIfExpired asks isRefreshDue before calling
 * requestConfig, and fetchNow calls it directly. requestConfig posts a signed form of device and
 * app fields. applyResponse stores the returned data block, updates keys and schedules the next
 * refresh through TimeUtils. getIntervals parses the stored block into intervalCache on first use,
 * and applyResponse clears that cache so the next read uses newer data.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.TimeUtils;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

public class ConfigFetcher {
    /**
     * This is 48 hours (48 × 3,600,000 ms); isRefreshDue treats a stored refresh time further
     * ahead than this as bogus.
     */
    private static final long CACHE_DURATION_MS = 172800000;
    /**
     * Shared between threads. It is empty until getIntervals parses the stored config or after
     * applyResponse clears it, and once filled getIntervals returns this live map itself.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String logTag = StringDecoder.decode(new byte[]{}, 183);

    public static final String publicLogTag = StringDecoder2.decode(new byte[]{}, 175);
    private static final String configKey = StringDecoder.decode(new byte[]{}, 60);
    private static final String responseKey = StringDecoder.decode(new byte[]{}, 20);
    private static final String deviceKey = StringDecoder.decode(new byte[]{}, 199);

    public static void start() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static void refreshIfExpired() {
        if (isRefreshDue()) {
            requestConfig();
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 130));
        }
    }

    /**
     * Pairs with a zero or negative id or gap are skipped. If nothing valid remains, including
     * when parsing throws, a new default map is returned instead.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }

            String stored = TimeUtils.getConfigData();
            if (!TextUtils.isEmpty(stored)) {
                JSONArray configArray = new JSONObject(stored).optJSONArray(StringDecoder2.decode(new byte[]{}, 55));
                // If the array key is missing, configArray is null and length() throws; the catch
                // below turns that into the default map.
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject eventNode = configArray.getJSONObject(i);
                    int eventId = eventNode.optInt(StringDecoder2.decode(new byte[]{}, 253));
                    int refreshGap = eventNode.optInt(StringDecoder2.decode(new byte[]{}, 160));
                    if (eventId > 0 && refreshGap > 0) {
                        intervalCache.put(eventId, refreshGap);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 222) + e.toString());
        }

        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    /**
     * Skips both the network check and the schedule test in isRefreshDue.
     */
    public static void fetchNow() {
        requestConfig();
    }

    // Due when nothing is stored yet, or the stored refresh time has passed or lies implausibly far ahead.
    private static boolean isRefreshDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 103));
            return false;
        }

        if (TextUtils.isEmpty(TimeUtils.getConfigData())) {
            return true;
        }

        long nextRefreshAt = TimeUtils.getNextRefreshTime();
        // For example, a stored time 50 hours ahead fails the 48-hour test, so a refresh is due.
        return nextRefreshAt < System.currentTimeMillis() || nextRefreshAt - System.currentTimeMillis() > CACHE_DURATION_MS;
    }

    private static void requestConfig() {
        // When restricted, nothing is sent and the stored refresh time stays as it was.
        if (ConfigUtil.isRestricted(StringDecoder2.decode(new byte[]{}, 228))) {
            return;
        }

        Map<String, String> requestForm = new HashMap<>();
        try {
            Context appContext = AppInfo.getContext();
            requestForm.put(StringDecoder2.decode(new byte[]{}, 126), OaidProvider.getInstance().getOaid(appContext));
            requestForm.put(StringDecoder2.decode(new byte[]{}, 96), ConfigUtil.getRomVersion());
            requestForm.put(StringDecoder.decode(new byte[]{}, 245), ConfigUtil.getAndroidVersion());
            requestForm.put(StringDecoder2.decode(new byte[]{}, 76), ConfigUtil.isGlobalBuild() ? StringDecoder.decode(new byte[]{}, 81) : StringDecoder2.decode(new byte[]{}, 49));
            requestForm.put(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 47));
            requestForm.put(StringDecoder.decode(new byte[]{}, 235), AppInfo.getAppVersion());
            requestForm.put(StringDecoder.decode(new byte[]{}, 167), ConfigUtil.getRegion());
            requestForm.put(StringDecoder.decode(new byte[]{}, 159), DeviceUtil.getModel());
            requestForm.put(StringDecoder.decode(new byte[]{}, 133), ConfigUtil.getLanguage());
            requestForm.put(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 166));

            String endpoint = KeyProvider.getInstance().getConfigUrl();
            // Exceptions other than IOException are not caught here and reach the caller.
            String responseBody = HttpClient.postFormWithSign(endpoint, requestForm, true);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 2),
                    StringDecoder2.decode(new byte[]{}, 79) + endpoint + StringDecoder.decode(new byte[]{}, 110) + responseBody);
            applyResponse(responseBody);
        } catch (IOException ioe) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 36) + ioe.toString());
        }
    }

    /**
     * Fallback for getIntervals that maps ids 1, 2 and 3 to 1 s, 15 s and 15 minutes. Each call
     * builds a new map, so changing it never touches intervalCache.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 15 * 60 * 1000);
        return defaults;
    }

    private static void applyResponse(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }

        try {
            JSONObject response = new JSONObject(responseBody);
            // Only a zero status is accepted; any other response changes nothing, including the
            // refresh schedule.
            if (response.optInt(StringDecoder2.decode(new byte[]{}, 35)) == 0) {
                String versionTag = response.optString(StringDecoder.decode(new byte[]{}, 164));
                JSONObject dataBlock = response.optJSONObject(StringDecoder2.decode(new byte[]{}, 126));
                if (dataBlock != null) {
                    JSONObject publicKeyData = dataBlock.optJSONObject(StringDecoder.decode(new byte[]{}, 125));
                    if (publicKeyData != null) {
                        KeyProvider.getInstance().updateKeys(publicKeyData);
                    }
                    // The block is saved before the cache is cleared, so a getIntervals call in
                    // between refills from the new block rather than the old one.
                    TimeUtils.saveConfigData(dataBlock.toString());
                    intervalCache.clear();
                    TimeUtils.saveConfigVersion(versionTag);
                }

                // Next refresh between 24 and 48 hours from now.
                long nextRound = System.currentTimeMillis() + 24 * 60 * 60 * 1000 + (new Random()).nextInt(24 * 60 * 60 * 1000);
                // This is set even when the data block is absent. nextInt(86,400,000) gives 0 to
                // 86,399,999 ms, so the time stays less than CACHE_DURATION_MS ahead and
                // isRefreshDue won't reject it.
                TimeUtils.setNextRefreshTime(nextRound);
            }
        } catch (JSONException je) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 185) + je.toString());
        }
    }
}
