// Stand-in for the analytics SDK's configuration entry (an outside SDK that can't be had here):
// keeps what it is given and records the init to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static String deviceId;
    private static boolean logEnabled;
    private static boolean processEvent;

    public static void init(Context context, String key, String device, int deviceType, String chan) {
        appKey = key;
        deviceId = device;
        channel = chan;
        Log.i("UMConfigure", "init key=" + key + " channel=" + chan + " device=" + device + " type=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
