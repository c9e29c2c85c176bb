/*
 * Wraps the app settings store (PrefsStore) for the library's persisted values under keys with the
 * "onetrack_" prefix, and answers process name and app version from the package manager.
 */
package com.xiaomi.onetrack.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import app.core.common.base.util.PrefsStore;

import com.xiaomi.onetrack.context.AppInfo;

/**
 * Process and app facts, and the library's stored values (global config, refresh times, the
 * KeyStore-encrypted key config), kept in the app settings store.
 */
public final class TimeUtils {
    /**
     * Every stored key gets this prefix, which keeps them apart from the app's own settings in the
     * shared store.
     */
    private static final String PREFIX = "onetrack_";
    private static final String LAST_EVENT_TIME = PREFIX + "last_event_time";
    private static final String CONFIG_DATA = PREFIX + "config_data";
    private static final String CONFIG_VERSION = PREFIX + "config_version";
    private static final String NEXT_REFRESH_TIME = PREFIX + "next_refresh_time";
    private static final String ENCRYPTED_CONFIG = PREFIX + "encrypted_config";
    private static final String CONFIG_UPDATE_TIME = PREFIX + "config_update_time";

    private TimeUtils() {
    }

    public static void setLastEventTime(long time) {
        PrefsStore.putLong(LAST_EVENT_TIME, time);
    }

    public static String getConfigData() {
        // Returns "" when nothing is stored; ConfigUtil treats "" as every switch being off.
        return PrefsStore.getString(CONFIG_DATA, "");
    }

    public static void saveConfigData(String data) {
        PrefsStore.putString(CONFIG_DATA, data);
    }

    public static void saveConfigVersion(String version) {
        PrefsStore.putString(CONFIG_VERSION, version);
    }

    public static long getNextRefreshTime() {
        // Returns 0 when no refresh time has ever been stored.
        return PrefsStore.getLong(NEXT_REFRESH_TIME, 0L);
    }

    public static void setNextRefreshTime(long time) {
        PrefsStore.putLong(NEXT_REFRESH_TIME, time);
    }

    public static String getEncryptedConfig() {
        return PrefsStore.getString(ENCRYPTED_CONFIG, "");
    }

    public static void putEncryptedConfig(String value) {
        PrefsStore.putString(ENCRYPTED_CONFIG, value);
    }

    public static void putConfigUpdateTime(long time) {
        PrefsStore.putLong(CONFIG_UPDATE_TIME, time);
    }

    public static String getProcessName() {
        // Application.getProcessName needs API level 28 or later.
        return Application.getProcessName();
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // getLongVersionCode, from API level 28, joins the major version and the version code into
        // one long.
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    /**
     * Any failure, including a null context or an unknown package, is logged and gives null; both
     * version getters then return "".
     */
    private static PackageInfo packageInfo() {
        try {
            Context context = AppInfo.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger2.w("TimeUtils", "package info: " + e);
            return null;
        }
    }
}
