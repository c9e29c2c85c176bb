package com.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import app.core.common.base.util.PrefsStore;
import app.core.common.shared.lifecycle.ActivityHolder;

/**
 * The device's identifier sources, read from the system. Each gives "" when the system keeps it from the app
 * (no permission, no such service on this device).
 */
public class DeviceIds {

    static final String FALLBACK_KEY = "device_fallback_id";

    private static Context context() {
        return ActivityHolder.context();
    }

    private static String orEmpty(String s) {
        return s == null || "unknown".equalsIgnoreCase(s) ? "" : s;
    }

    /** The phone's IMEI (READ_PHONE_STATE, before Android 10). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLegacyId() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceTag() {
        return orEmpty(Build.MODEL);
    }

    /** The Android ID of this app's signing key and user. */
    @SuppressLint("HardwareIds")
    public static String getPrimaryId() {
        try {
            return orEmpty(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    /** The hardware serial number (READ_PHONE_STATE). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSecondaryId() {
        try {
            return orEmpty(Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getVendor() {
        return orEmpty(Build.MANUFACTURER);
    }

    /** The vendor's own device id; no vendor id service exists on this host, so the given default. */
    public static String getVendorId(String def) {
        return def;
    }

    /** The advertising id (OAID) of the vendor's id service; none on this host. */
    public static String getModernId() {
        return "";
    }

    public static String getModernTag() {
        return orEmpty(Build.BRAND);
    }

    /** An id made once for this installation and kept in the settings. */
    public static String getFallbackId() {
        String id = PrefsStore.getString(FALLBACK_KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(FALLBACK_KEY, id);
        }
        return id;
    }

    /** The best id available now. */
    public static String getCurrentId() {
        return getPrimaryId();
    }
}
