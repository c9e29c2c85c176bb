package com.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.core.common.shared.lifecycle.ActivityHolder;

/** Facts about the device, read from the system (each "" when the system doesn't give it). */
public class DeviceInfo {

    private static Context context() {
        return ActivityHolder.context();
    }

    /** The device's id for analytics: the app's device id (empty until it is resolved). */
    public static String getDeviceId() {
        return app.core.lib.lib.device.DeviceId.getInstance().fetchTimer();
    }

    /** The device model. */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The system version. */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** The hardware serial, where the app may read it. */
    @SuppressLint("HardwareIds")
    public static String getSerial() {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The name the user gave the device. */
    public static String getDeviceName() {
        String name = Settings.Global.getString(context().getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null ? "" : name;
    }

    /** The name of the WiFi network the device is on. */
    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The mobile network's operator code (MCC+MNC), "" without one. */
    public static String getNetworkOperator() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }
}
