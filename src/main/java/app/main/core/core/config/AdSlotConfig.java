/*
 * Builds an ad slot's settings from a string map. Five text fields and three integer fields are
 * each read under a decoded key, with a default used when the key is missing. The two boolean
 * flags are not read from the map; callers set them later through their setters. If the map is
 * null, every field keeps its Java default.
 */
package app.main.core.core.config;

import app.core.core.StringDecoder.AltStringCipher;
import app.core.core.StringDecoder.StringCipher;

import java.util.HashMap;

public class AdSlotConfig {
    public String retryCount;
    public String scaleType;
    public String loadedAds;
    public String timer;
    public String addToLong;
    public int isLoading;
    public int timeout;
    public int adSourceList;
    public boolean callback;
    public boolean showAd;

    public AdSlotConfig(HashMap<String, String> config) {
        // An early return leaves the string fields null and the ints 0, not the "" or decoded
        // defaults used below.
        if (config == null)
            return;
        retryCount = getValue(config, StringCipher.decode(new byte[] {}, 189), "");
        scaleType = getValue(config, AltStringCipher.decode(new byte[] {}, 18), "");
        loadedAds = getValue(config, AltStringCipher.decode(new byte[] {}, 238), "");
        timer = getValue(config, AltStringCipher.decode(new byte[] {}, 50), "");
        addToLong = getValue(config, AltStringCipher.decode(new byte[] {}, 247), "");
        // The fallback here is itself a decoded string that must parse as an int. A present value
        // that is not numeric throws NumberFormatException out of the constructor, so no object is
        // built.
        isLoading = Integer.parseInt(getValue(config, AltStringCipher.decode(new byte[] {}, 219), AltStringCipher.decode(new byte[] {}, 67)));
        timeout = Integer.parseInt(getValue(config, AltStringCipher.decode(new byte[] {}, 130), AltStringCipher.decode(new byte[] {}, 40)));
        adSourceList = Integer.parseInt(getValue(config, AltStringCipher.decode(new byte[] {}, 176), StringCipher.decode(new byte[] {}, 208)));
    }

    public int getAdSourceList() {
        return adSourceList;
    }

    public String getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getScaleType() {
        return scaleType;
    }

    public String getLoadedAds() {
        return loadedAds;
    }

    public String getTimer() {
        return timer;
    }

    public String getAddToLong() {
        return addToLong;
    }

    public int getIsLoading() {
        return isLoading;
    }

    /**
     * This checks containsKey rather than using get with a default, so a key mapped to null
     * returns null, not the default. For the int fields that null reaches parseInt and throws.
     */
    public final String getValue(HashMap<String, String> config, String key, String defaultValue) {
        if (config.containsKey(key))
            return config.get(key);
        return defaultValue;
    }

    public void setAddToLong(long adSourceList) {}

    /**
     * The constructor never sets callback or showAd, so both start false until these setters run.
     */
    public void setCallback(boolean b) {
        this.callback = b;
    }

    public boolean isCallback() {
        return callback;
    }

    public void setShowAd(boolean b) {
        this.showAd = b;
    }

    public boolean isShowAd() {
        return showAd;
    }
}
