/*
 * Collects report header fields in one JSONObject. Each setter stores a value under a fixed key,
 * and get reads any of them back as text.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** The header sent with every data report: device, app and SDK facts, refreshed before each report. */
public class HBean {
    private final JSONObject fields = new JSONObject();

    /**
     * Turns org.json's checked JSONException into an unchecked one that names the key, so the
     * setters need no throws clause. A null value removes the key instead of storing it.
     */
    private void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public String get(String key) {
        // Returns null for a key never set. A number comes back as text, so after setSdkType(3),
        // get("sdkType") gives "3".
        return fields.optString(key, null);
    }

    public void setSdkType(int sdkType) { put("sdkType", sdkType); }
    public void setAndroid(String android) { put("android", android); }
    public void setOs(String os) { put("os", os); }
    public void setLang(String lang) { put("lang", lang); }
    public void setRegion(String region) { put("region", region); }
    public void setTimeZone(String timeZone) { put("timeZone", timeZone); }
    public void setImeiMd5(String imeiMd5) { put("imeiMd5", imeiMd5); }
    public void setImeiSha1(String imeiSha1) { put("imeiSha1", imeiSha1); }
    public void setImeiSha2(String imeiSha2) { put("imeiSha2", imeiSha2); }
    public void setUa(String ua) { put("ua", ua); }
    public void setOaid(String oaid) { put("oaid", oaid); }
    public void setDevAppId(String devAppId) { put("devAppId", devAppId); }
    public void setSdkJarVersion(String sdkJarVersion) { put("sdkJarVersion", sdkJarVersion); }
    public void setSdkServiceVersion(String sdkServiceVersion) { put("sdkServiceVersion", sdkServiceVersion); }
    public void setClientVersion(String clientVersion) { put("clientVersion", clientVersion); }
    public void setLocalTime(long localTime) { put("localTime", localTime); }
    public void setNetwork(String network) { put("network", network); }
    public void setFuid(String fuid) { put("fuid", fuid); }
    public void setTraceId(String traceId) { put("traceId", traceId); }

    @Override
    public String toString() {
        // The stored fields as compact JSON text.
        return fields.toString();
    }
}
