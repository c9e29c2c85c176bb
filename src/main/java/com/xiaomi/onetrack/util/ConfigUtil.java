/*
 * Answers feature switches from the stored global config JSON, and device facts from system
 * properties, Build, Locale and the network helper. Each switch getter reads and parses the stored
 * config again on every call, so a config saved later takes effect at once.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Region, ROM and OS facts, and the feature switches of the global config (the data block that
 * {@code ConfigFetcher} stores): a switch is on when that block holds {@code true} under its name.
 */
public final class ConfigUtil {
    private static final String REGION_PROPERTY = "ro.miui.region";
    private static final String MIUI_PROPERTY = "ro.miui.ui.version.name";

    private ConfigUtil() {
    }

    public static boolean isRestricted(String name) {
        try {
            String data = TimeUtils.getConfigData();
            // Both an empty config and a missing name give false. For example, with data
            // {"x":true}, isRestricted("x") is true and isRestricted("y") is false. A parse
            // failure is logged and also counts as off.
            return !TextUtils.isEmpty(data) && new JSONObject(data).optBoolean(name, false);
        } catch (Exception e) {
            Logger2.w("ConfigUtil", "config data: " + e);
            return false;
        }
    }

    /**
     * isFlagSet, isDisabled and shouldSkip are aliases, so all three read the same switch under
     * the same name.
     */
    public static boolean isFlagSet(String name) {
        return isRestricted(name);
    }

    public static boolean isDisabled(String name) {
        return isRestricted(name);
    }

    public static boolean shouldSkip(String name) {
        return isRestricted(name);
    }

    public static boolean hasRegionOverride() {
        return !TextUtils.isEmpty(PropertyUtil.get(REGION_PROPERTY, ""));
    }

    public static boolean isInternationalRegion() {
        // Only "CN", in any letter case, counts as domestic; every other region, including an
        // empty locale country, counts as international.
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static boolean isInternational() {
        // Both conditions must hold, so a non-CN locale alone is not enough. With the region
        // property unset and a US locale, hasRegionOverride is false and the result is false.
        return hasRegionOverride() && isInternationalRegion();
    }

    public static boolean isGlobalBuild() {
        return isInternational();
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(PropertyUtil.get(MIUI_PROPERTY, ""));
    }

    public static boolean shouldUseDeviceInfo() {
        return isMiui();
    }

    public static String getRegion() {
        String region = PropertyUtil.get(REGION_PROPERTY, "");
        // When the region property is unset or empty, the default locale's country is used
        // instead, for example "US" for en_US.
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion() {
        return getOsVersion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getNetType() {
        // Returns the enum constant's name from NetworkUtils, not its ordinal.
        return NetworkUtils.getNetType(AppInfo.getContext()).toString();
    }
}
