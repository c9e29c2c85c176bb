/*
 * Gathers app and device details into shared static fields and answers package-manager, hashing,
 * channel and network queries. init fills that static state in order: it starts a background OAID
 * fetch when none is set, records ROM name and network type, and gets or creates a persisted
 * device UUID. It then derives the UUID's hashes and finally sets system-app status and version
 * code. Identifiers created once are kept in SharedPreferences so later runs reuse them, and the
 * channel ID is cached in memory after its first lookup. Most methods first call PatchProxy.a with
 * their own index and, when the result's a flag is set, return its b value instead of running
 * their body.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.Sha1Digest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class AppInfoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by init with this package's version code; it stays 0 until then, or when the package
     * lookup fails.
     */
    public static int appVersionCode = 0;
    /**
     * Cached channel ID; once non-empty, getChannelId returns it without touching preferences.
     */
    private static String channelId;
    public static String oaid;
    public static String romName;
    /**
     * Persisted device UUID set by init. The hash fields below are all derived from it and stay
     * empty if it is empty or hashing throws.
     */
    public static String deviceUuid = "";
    public static String hashedId;
    public static String sha1Uuid = "";
    /**
     * init sets this to the same string as sha1Uuid.
     */
    public static String encodedUuidValue = "";
    public static String sha256Uuid = "";
    public static String md5Uuid = "";
    public static String networkType = "";
    public static boolean isSystemApp;
    /**
     * Package whose version getHostVersionCode reports.
     */
    public static String hostPackageName = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 137);
    public static String sdkTag = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 27);
    public static String installId = "";

    private AppInfoHelper() {}

    private static String getFallbackValue(Context context) {
        return u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 251);
    }

    private static String queryVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static int queryVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.a) {
            return ((Integer) proxy.b).intValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String md5Of(String input) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{input}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        return DigestUtils.hashString(input);
    }

    private static String sha1Of(String input) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{input}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        return Sha1Digest.encode(input);
    }

    /**
     * Builds a combined digest. A non-empty input is first replaced by its Sha1Digest encoding.
     * Then a separator string and a second Sha1Digest value are appended when that value is
     * non-empty. The whole string's bytes, under the named charset, go to
     * DigestUtils.hexDigestOfBytes.
     */
    public static String computeSignature(String code) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{code}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        try {
            if (!TextUtils.isEmpty(code)) {
                code = Sha1Digest.encode(code);
            }
        } catch (Exception e) {
        }
        String device = Sha1Digest.encode("");
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(code)) {
            sb.append(code);
        }
        if (!TextUtils.isEmpty(device)) {
            sb.append(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 9));
            sb.append(device);
        }
        try {
            return DigestUtils.hexDigestOfBytes(sb.toString().getBytes(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 84)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Null only when the charset name is unsupported; init stores the result in hashedId
            // unchecked.
            return null;
        }
    }

    /**
     * Returns 0 for an unknown package rather than throwing.
     */
    public static int getVersionCode(Context context, String pkgName) {
        int result = 0;
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.a) {
            return ((Integer) proxy.b).intValue();
        }
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (mPackageInfo != null) {
            // From Android P the long version code is read and narrowed to int, so only its low 32
            // bits remain; for example, 0x1_0000_0005 becomes 5.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result = (int) mPackageInfo.getLongVersionCode();
            } else {
                result = mPackageInfo.versionCode;
            }
        }
        return result;
    }

    /**
     * Any exception, not only a missing package, yields null, so callers must check for it.
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName, int flags) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context, pkgName, new Integer(flags)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (proxy.a) {
            return (PackageInfo) proxy.b;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(pkgName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getHostVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.a) {
            return ((Integer) proxy.b).intValue();
        }
        return getVersionCode(context, hostPackageName);
    }

    /**
     * Returns null, not an empty string, when the package is missing.
     */
    public static String getVersionName(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context, name}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        PackageInfo pkgInfo = getPackageInfo(context, name, 0);
        if (pkgInfo != null) {
            return pkgInfo.versionName;
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        return getVersionName(context, context.getPackageName());
    }

    /**
     * The system flag is read from the package named by the stored string, which need not be the
     * calling app; a missing package gives false.
     */
    public static boolean isSystemApp(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 207), 0);
            ApplicationInfo ai = pi.applicationInfo;
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the stored value for key, or generates a random UUID, stores it and returns it. An
     * empty stored value counts as missing and is replaced.
     */
    private static String getOrCreateUuid(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context, key}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        SharedPreferences sp = context.getSharedPreferences(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 134), Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String newValue = String.valueOf(UUID.randomUUID());
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, newValue);
        // apply() updates the in-memory preferences at once but writes to disk asynchronously. The
        // value can be lost if the process dies before that write completes, and a new UUID would
        // then be made next time.
        edit.apply();
        return newValue;
    }

    private static String getInstallId(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        // Uses its own preference key, so the install ID and the device UUID are independent
        // UUIDs.
        String key = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 176);
        return getOrCreateUuid(context, key);
    }

    private static String getDeviceUuid(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        String key = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 73);
        return getOrCreateUuid(context, key);
    }

    /**
     * Call this before reading the static fields. Each call recomputes them, though both UUIDs
     * come back unchanged from preferences.
     */
    public static void init(Context context) {
        if (PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        // The OAID is fetched off the calling thread and only while unset, so oaid may still be
        // empty when init returns.
        if (TextUtils.isEmpty(oaid)) {
            AppExecutors.getInstance().backgroundExecutor().execute(new OaidFetchTask(context));
        }
        romName = DeviceUtil.getRomName(context);
        networkType = getNetworkType(context);
        // Any Throwable in this block is swallowed, leaving its remaining fields at their previous
        // values. The system-app and version-code steps below still run.
        try {
            deviceUuid = getDeviceUuid(context);
            if (!TextUtils.isEmpty(deviceUuid)) {
                hashedId = computeSignature(deviceUuid);
                sha1Uuid = sha1Of(deviceUuid);
                encodedUuidValue = sha1Uuid;
                md5Uuid = md5Of(deviceUuid);
                sha256Uuid = sha256Of(deviceUuid);
                installId = getInstallId(context);
            }
        } catch (Throwable th) {
        }
        isSystemApp = isSystemApp(context);
        appVersionCode = getVersionCode(context, context.getPackageName());
    }

    public static String sha256Of(String str) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        return com.xiaomi.gamecenter.sdk.utils.HexDigest.sha256(str);
    }

    /**
     * Lookup order is memory cache, then preferences, then ChannelUtil.readChannelId. The read
     * value is persisted even when empty, and only afterwards replaced by the fallback string.
     */
    public static String getChannelId(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        if (TextUtils.isEmpty(channelId)) {
            String prefKey = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 29);
            channelId = ChannelPreference.getString(context, prefKey);
            if (TextUtils.isEmpty(channelId)) {
                channelId = ChannelUtil.readChannelId(context);
                ChannelPreference.putString(context, prefKey, channelId);
                // The fallback is cached in memory but never saved. This process keeps returning
                // it, while a later process retries the read.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 207);
                }
            }
        }
        return channelId;
    }

    /**
     * Returns an empty string when there is no connected active network, or when it is neither
     * Wi-Fi nor mobile.
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        String networkClass = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 203));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkClass = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 100);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is logged, and it becomes the result when the numeric subtype
                // is not one of those listed below.
                String myType = networkInfo.getSubtypeName();
                Logger.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 20), u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 160) + myType);
                int mySubType = networkInfo.getSubtype();
                // Known subtypes map onto three labels: the GPRS/EDGE/CDMA group, the
                // UMTS/EVDO/HSPA group, and LTE on its own.
                switch (mySubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkClass = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 167);
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkClass = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 9);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkClass = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 246);
                        break;
                    // Unlisted subtypes are matched case-insensitively by name against three
                    // strings. A match gives one more label; otherwise the raw subtype name is
                    // returned unchanged.
                    default:
                        if (myType.equalsIgnoreCase(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 61)) || myType.equalsIgnoreCase(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 155)) || myType.equalsIgnoreCase(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 117))) {
                            networkClass = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 205);
                            break;
                        } else {
                            networkClass = myType;
                            break;
                        }
                }
            }
        }
        return networkClass;
    }
}
