/*
 * Reports connectivity from the platform's ConnectivityManager. isNetworkConnected reads the
 * context from AppInfo and answers yes or no. getNetType, also reached through getNetworkInfo,
 * sorts the active network into Wi-Fi, ethernet, a mobile generation or not connected. Mobile
 * networks are graded by subtype code, which the local constants supply for some codes. Both
 * methods catch any exception and fall back to a default, so callers never see a throw: false for
 * the first, UNKNOWN for the second.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.util.Logger2;

import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder;
import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder2;

public class NetworkUtils {
    private static final String logTag = null;
    /**
     * Subtype codes matched by value in the switch below; 16, 18, 19 and 20 are used there through
     * these names.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        Context context = AppInfo.getContext();
        // With no context from AppInfo, the method returns false without touching any system
        // service.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 230));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // A network that is still connecting counts as connected here, while
                    // getNetType reports that same state as NOT_CONNECTED because it checks
                    // isConnected.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.log(
                        StringDecoder2.decode(new byte[]{}, 49),
                        StringDecoder2.decode(new byte[]{}, 40));
            }
        }
        return false;
    }

    /**
     * Plain alias that gives the same result as getNetType.
     */
    public static OneTrack.NetType getNetworkInfo(Context context) {
        return getNetType(context);
    }

    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 37));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Both a missing active network and one not yet fully connected end here.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            // Only mobile networks are graded by subtype; Wi-Fi has already returned above.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Map the mobile subtype to its network generation
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                    // Example: subtype 16 reaches this label through the local constant and
                    // returns MOBILE_2G, just as GPRS (1) does.
                    case NetworkUtils.NETWORK_TYPE_GSM: // 16
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                    case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                    case TelephonyManager.NETWORK_TYPE_HSPA: // 10
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 13
                    // Subtypes 18 and 19 are matched by the local constants and both count as 4G
                    // alongside LTE (13).
                    case NetworkUtils.NETWORK_TYPE_IWLAN:
                    case NetworkUtils.NETWORK_TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case NetworkUtils.NETWORK_TYPE_NR: // 20
                        return OneTrack.NetType.MOBILE_5G;
                    // Any subtype not listed, such as 0 when the radio reports none, yields
                    // UNKNOWN instead of guessing a generation.
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            // Checked after the mobile branch, which always returns, so only non-Wi-Fi, non-mobile
            // networks reach this test.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            // The exception is logged with its stack trace, and control falls to the UNKNOWN
            // return below.
            Logger2.logError(StringDecoder.decode(new byte[]{}, 202),
                    StringDecoder.decode(new byte[]{}, 214), e);
        }
        // Connected networks of any other type, for example Bluetooth or VPN, also end here.
        return OneTrack.NetType.UNKNOWN;
    }
}
