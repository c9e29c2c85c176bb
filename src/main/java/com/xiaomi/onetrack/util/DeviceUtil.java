/*
 * Collects hardware identifiers and device traits for an Android app: IMEI and MEID lists, serial,
 * subscriber ids, digests of these, the advertising id and OAID, ROM name, region code, screen
 * size and storage sizes. The static initializer resolves reflective method handles once. The
 * readers then try several sources in turn, each gated by a permission check and the SDK level.
 * Most getters store their result in a static field, and only a non-empty result is stored, so an
 * empty answer is retried on the next call. loadDeviceIds fills primaryImei and secondaryImei,
 * which the primary and secondary getters and their digest variants read. loadImeiList separately
 * fills cachedImei for the compat getters, and GAIDClient talks to a bound service over raw binder
 * transactions, blocking the caller while it waits.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class DeviceUtil {
    /**
     * Upper bound used by isValidSubscriberId; together with MIN_IMEI_LENGTH it accepts lengths 6
     * through 15 inclusive, so a 15-character value passes and a 5-character one fails.
     */
    public static final int MAX_IMEI_LENGTH = 15;
    public static final int MIN_IMEI_LENGTH = 6;
    private static final String emptyValueA = null;
    private static final String emptyValueB = null;
    /**
     * Exact length isValidImei requires; MEID_LENGTH below is the exact length isValidMeid
     * requires, so the two checks never accept the same string.
     */
    private static final int IMEI_LENGTH = 15;
    private static final int MEID_LENGTH = 14;
    /**
     * Written only by loadDeviceIds after it sorts the id list: the smallest entry goes here and
     * the second smallest into secondaryImei. Both are volatile so a value written on one thread
     * is seen by getters on another.
     */
    private static volatile String primaryImei;
    private static volatile String secondaryImei;
    /**
     * Set to true after the first load that ran with phone-state permission, even when that load
     * found nothing, so later calls return loadedDeviceIds without querying the device again.
     */
    private static volatile boolean deviceIdsLoaded;
    /**
     * The list loadDeviceIds built on its one full run; it may be null. It is the same list object
     * that loadDeviceIds then sorts in place.
     */
    private static volatile List<String> loadedDeviceIds;
    /**
     * Boxed so that null can mean "not yet computed"; after the first isSignatureValid call it
     * holds the answer for the life of the process.
     */
    private static Boolean cachedSignatureMatch;
    private static String cachedRomName;
    private static String cachedRegionCode;
    /**
     * Filled only by loadImeiList with the smallest accepted MEID or the single fallback value;
     * read by getPrimaryImeiFallback.
     */
    private static String cachedImei;
    private static String cachedSecondImeiHash;
    private static String cachedImeiHashFallback;
    private static String cachedSecondaryImeiEncoded;
    private static String cachedImeiEncoded;
    private static String cachedHashedSecondaryImei;
    private static String cachedHashedImei;
    private static String cachedSerial;
    private static String cachedSerialHash;
    private static String cachedHashedImeiCompat;
    private static String cachedSerialEncoded;
    private static String cachedEncodedImeiCompat;
    private static String cachedEncodedImei;
    private static String cachedProviderValue;
    private static String cachedGaid;
    /**
     * Reflective handles resolved in the static initializer. Each stays null when its lookup
     * failed, and every reader checks for null before invoking.
     */
    private static Method systemPropertyGetMethod;
    /**
     * Instance returned by a no-arg static factory in the static initializer; deviceIdListMethod,
     * deviceIdListMethodAlt and meidBySlotMethod are invoked on it.
     */
    private static Object oaidServiceInstance;
    private static Method deviceIdListMethod;
    private static Method deviceIdListMethodAlt;
    private static Method meidBySlotMethod;
    private static Method imeiBySlotMethod;
    private static final String lookupKey;

    /**
     * Returns the cached MEID-style id, calling loadImeiList when the cache is empty. Since only a
     * non-empty value is cached, a device without permission or without a valid id repeats the
     * whole lookup on every call and gets "".
     */
    private static String getPrimaryImeiFallback(Context context) {
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        loadImeiList(context);
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        return "";
    }

    /**
     * Reads ids through the slot-indexed handle resolved for SDK 21 and above. Slot 0 is always
     * read; slot 1 only when isSpecialDevice holds. Invalid values are skipped, so the list can be
     * empty. Null means the handle is missing or an invocation threw.
     */
    private static List<String> getImeisBySlot(Context context) {
        try {
            if (imeiBySlotMethod != null) {
                List<String> result = new ArrayList<String>();
                TelephonyManager telephonyManager = ((TelephonyManager) context
                        .getSystemService(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 51)));
                // The handle takes the slot index as its only argument, invoked on the telephony
                // service obtained above.
                String imei = (String) imeiBySlotMethod.invoke(telephonyManager, 0);
                if (isValidImei(imei))
                    result.add(imei);

                if(isSpecialDevice()) {
                    imei = (String) imeiBySlotMethod.invoke(telephonyManager, 1);
                    if(isValidImei(imei))
                        result.add(imei);
                }

                return result;
            }
        }catch (Exception exception) {
            Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 67),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 208)
                    + exception.getMessage());
        }
        return null;
    }

    /**
     * Fallback for SDKs below 21. It invokes static factories on a reflectively loaded class that
     * return a TelephonyManager, then asks each for its device id. Any Throwable, including a null
     * manager, ends in a log line and a null result.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeisLegacy(Context context) {
        try {
            List<String> imeiList = new ArrayList<String>();
            Class<?> telephonyManagerClass = Class
                    .forName(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 223));

            // On special devices the factory takes a slot index, and slots 0 and 1 are each read.
            // Otherwise a no-arg factory gives one default manager.
            if (isSpecialDevice())
            {
                 String imei1 = ((TelephonyManager)telephonyManagerClass
                         .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 129), int.class)
                         .invoke(null, 0)).getDeviceId();
                 String imei2 = ((TelephonyManager)telephonyManagerClass
                         .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 8), int.class)
                         .invoke(null, 1)).getDeviceId();
                 if(isValidImei(imei1)) {
                     imeiList.add(imei1);
                 }

                 if(isValidImei(imei2)) {
                     imeiList.add(imei2);
                 }
            }
            else
            {
                String tmIMEI = ((TelephonyManager)telephonyManagerClass
                        .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 86))
                        .invoke(null)).getDeviceId();
                if(isValidImei(tmIMEI)) {
                    imeiList.add(tmIMEI);
                }
            }
            // Invalid ids were filtered out, so the caller can get an empty list here rather than
            // null.
            return imeiList;
        } catch (Throwable throwable) {
            Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 126),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 206)
                    + throwable.getMessage());
        }
        return null;
    }

    /**
     * Produces the MEID-style list used by the compat getters, and only with phone-state
     * permission; without it the result is null. A service list is tried first, then a single
     * value read through a telephony method chosen by SDK level. The winning value is also stored
     * in cachedImei.
     */
    @SuppressLint("MissingPermission")
    private static List<String> loadImeiList(Context context) {
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            // The service list is accepted only when it is non-empty and every entry is a valid
            // 14-character MEID; one bad entry sends control to the single-value fallback below.
            if (deviceIdListMethodAlt != null) {
                try {
                    //noinspection unchecked
                    List<String> result = (List<String>) deviceIdListMethodAlt
                            .invoke(oaidServiceInstance);

                    if (result != null && result.size() > 0 && !hasInvalidMeid(result)) {
                        // Sorting in place makes cachedImei the lexicographically smallest id, so
                        // repeated calls pick the same one whatever order the service returns.
                        Collections.sort(result);
                        cachedImei = result.get(0);
                        return result;
                    }
                } catch (Exception exception) {
                    Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 23),
                            u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 113)
                            + exception.getMessage());
                }
            }

            // Fallback path: a no-arg method whose name depends on the SDK level is looked up on a
            // reflectively loaded class and invoked on the telephony service.
            try {
                Class<?> telephonyManagerClass = Class
                        .forName(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 181));

                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 33));

                String meid = null;
                if (telephonyManagerClass != null) {
                    // From SDK 26 one method name is used; below it another. Either way the single
                    // returned string must pass isValidMeid to be used.
                    if (VERSION.SDK_INT >= VERSION_CODES.O) {
                        Method getMeidMethod = telephonyManagerClass
                                .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 216));
                        if (getMeidMethod != null) {
                            meid = (String) getMeidMethod
                                    .invoke(telephonyManager);
                        }
                    } else {
                        Method getDeviceIdMethod = telephonyManagerClass
                                .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 158));
                        if (getDeviceIdMethod != null) {
                            meid = (String) getDeviceIdMethod
                                    .invoke(telephonyManager);
                        }
                    }
                }

                if (isValidMeid(meid)) {
                    List<String> imeiList = new ArrayList<String>();
                    imeiList.add(meid);
                    cachedImei = meid;
                    return imeiList;
                }
            } catch (Throwable e) {
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 30),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 68)
                                + e.getMessage());
            }
        }
        // Reached without permission, when the fallback value fails validation, or when reflection
        // threw; cachedImei is left unchanged in all three cases.
        return null;
    }

    /**
     * The low four bits of screenLayout hold the size class; 3 and 4 are the large and extra-large
     * classes, so both count as a large screen.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & 0xf) >= 3;
    }

    /**
     * A matching platform signature counts as a television before the UI mode is even read.
     */
    private static boolean isTelevision(Context context) {
        if (RomUtil.isSignatureMatched(context)) {
            return true;
        }

        // The low four bits of uiMode hold the mode type, compared with the platform's television
        // constant.
        int mode = context.getResources().getConfiguration().uiMode
                & 0xf;
        return (mode == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Thin public entry to readSystemProperty; null when the property getter could not be resolved
     * or threw.
     */
    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    /**
     * Digest of the primary id from loadDeviceIds using digestHexLower. The digest is cached in
     * its own field, separate from the raw id, so later calls skip both the load and the hashing.
     */
    public static String getHashedImei(Context context) {
        if (!TextUtils.isEmpty(cachedHashedImei)) {
            return cachedHashedImei;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedHashedImei = DigestUtils.digestHexLower(imei);
            return cachedHashedImei;
        }
        return "";
    }

    /**
     * Same flow as getHashedImei but with digestHexSecondary and its own cache field; each digest
     * kind is cached independently.
     */
    public static String getEncodedImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImei)) {
            return cachedEncodedImei;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedEncodedImei = DigestUtils.digestHexSecondary(imei);
            return cachedEncodedImei;
        }
        return "";
    }

    /**
     * Same flow with digestHexAlt; "" when no primary id exists.
     */
    public static String getDigestImei(Context context) {
        if (!TextUtils.isEmpty(cachedImeiHashFallback)) {
            return cachedImeiHashFallback;
        }

        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImeiHashFallback = DigestUtils.digestHexAlt(imei);
            return cachedImeiHashFallback;
        }
        return "";
    }

    /**
     * Second-smallest id from loadDeviceIds; "" when fewer than two ids were found or permission
     * is missing.
     */
    public static String getSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        return "";
    }

    /**
     * The three secondary-id digests mirror the primary ones but read getSecondaryImei and keep
     * separate cache fields.
     */
    public static String getHashedSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedHashedSecondaryImei)) {
            return cachedHashedSecondaryImei;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedHashedSecondaryImei = DigestUtils.digestHexLower(imei);
            return cachedHashedSecondaryImei;
        }
        return "";
    }

    public static String getEncodedSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImeiCompat)) {
            return cachedEncodedImeiCompat;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedEncodedImeiCompat = DigestUtils.digestHexSecondary(imei);
            return cachedEncodedImeiCompat;
        }
        return "";
    }

    public static String getDigestSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedSecondImeiHash)) {
            return cachedSecondImeiHash;
        }
        String imei = getSecondaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedSecondImeiHash = DigestUtils.digestHexAlt(imei);
            return cachedSecondImeiHash;
        }
        return "";
    }

    /**
     * Compat digests use getPrimaryImeiFallback, that is the MEID-style list from loadImeiList,
     * not the list from loadDeviceIds.
     */
    public static String getHashedImeiCompat(Context context) {
        if (!TextUtils.isEmpty(cachedHashedImeiCompat)) {
            return cachedHashedImeiCompat;
        }
        String imei = getPrimaryImeiFallback(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedHashedImeiCompat = DigestUtils.digestHexLower(imei);
            return cachedHashedImeiCompat;
        }
        return "";
    }

    public static String getEncodedImeiCompat(Context context) {
        if (!TextUtils.isEmpty(cachedImeiEncoded)) {
            return cachedImeiEncoded;
        }
        String imei = getPrimaryImeiFallback(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedImeiEncoded = DigestUtils.digestHexSecondary(imei);
            return cachedImeiEncoded;
        }
        return "";
    }

    /**
     * Delegates to RomUtil.getRomName and keeps a non-empty result for later calls.
     */
    public static String getRomName(Context context) {
        if (!TextUtils.isEmpty(cachedRomName)) {
            return cachedRomName;
        }

        String romName = RomUtil.getRomName(context);
        if (!TextUtils.isEmpty(romName)) {
            cachedRomName = romName;
            return cachedRomName;
        }
        return "";
    }

    /**
     * Despite its name this returns the lower-case hex digest of the primary id, not the raw id.
     */
    public static String getImei(Context context) {
        return getHashedImei(context);
    }

    public static String getSerialNumber() {
        return getSerialNumber(com.xiaomi.onetrack.context.AppInfo.getContext());
    }

    /**
     * Uses the app-wide context from AppInfo, so it works only once that context is set; returns
     * the same digest as getHashedImei.
     */
    public static String getDeviceId() {
        return getHashedImei(com.xiaomi.onetrack.context.AppInfo.getContext());
    }

    /**
     * getDeviceSerial also writes cachedSerial itself, so either path leaves the serial cached
     * once it is non-empty.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        String serialNumber = getDeviceSerial(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            cachedSerial = serialNumber;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Digest of the serial with digestHexLower; the serial lookup and the digest are each cached.
     */
    public static String getHashedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerialHash)) {
            return cachedSerialHash;
        }
        String serialNumber = getSerialNumber(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            cachedSerialHash = DigestUtils.digestHexLower(serialNumber);
            return cachedSerialHash;
        }
        return "";
    }

    public static String getEncodedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerialEncoded)) {
            return cachedSerialEncoded;
        }
        String serialNumber = getSerialNumber(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            cachedSerialEncoded = DigestUtils.digestHexSecondary(serialNumber);
            return cachedSerialEncoded;
        }
        return "";
    }

    /**
     * Reads a value first as the MIME type a content provider reports for a fixed URI. When that
     * is empty it calls a static method, looked up by name on a reflectively loaded class, that
     * takes the ContentResolver. The first non-empty string found is cached; any Throwable is
     * logged and gives "".
     */
    public static String getProviderValue(Context context) {
        if (!TextUtils.isEmpty(cachedProviderValue)) {
            return cachedProviderValue;
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 61));

            // getType is used here only as a channel for a string value from the provider.
            String providerValue = contentResolver.getType(uri);
            if (!TextUtils.isEmpty(providerValue)) {
                cachedProviderValue = providerValue;
                return cachedProviderValue;
            } else {
                Class<?> settingsClass = Class
                        .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 91));
                Object value = settingsClass
                        .getDeclaredMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 33), ContentResolver.class)
                        .invoke(null, context.getContentResolver());
                // The reflective result must be a non-empty String; any other type is ignored and
                // the method falls through to "".
                if (value instanceof String) {
                    if (!TextUtils.isEmpty((String) value)) {
                        cachedProviderValue = (String) value;
                        return cachedProviderValue;
                    }
                }

            }
        } catch (Throwable throwable) {
            Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 191),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 133) + throwable.getMessage());
        }
        return "";
    }

    /**
     * Each uncached call may bind the service twice, once for the tracking check and once for the
     * id, and each bind can block up to the connection timeout.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }

        // No advertising id is read while ad tracking is limited
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }

        // Only a non-empty id is cached, so a failed fetch is retried on the next call.
        String advertisingId = GAIDClient.fetchAdvertisingId(context);
        if (!TextUtils.isEmpty(advertisingId)) {
            cachedGaid = advertisingId;
            return cachedGaid;
        }

        return "";
    }

    /**
     * Hashes each non-empty id from loadDeviceIds with digestHexLower, keeping the sorted order.
     * The result is a new list and is never null; it is empty when no ids were found.
     */
    public static List<String> getHashedImeiList(Context context) {
        List<String> hashedImeis = loadDeviceIds(context);
        List<String> hashedImeisResult = new ArrayList<String>();
        if (hashedImeis != null && !hashedImeis.isEmpty()) {
            for (int i = 0; i < hashedImeis.size(); i++) {
                String hashedImei = hashedImeis.get(i);
                if (!TextUtils.isEmpty(hashedImei)) {
                    hashedImeisResult.add(DigestUtils.digestHexLower(hashedImei));
                }
            }
        }
        return hashedImeisResult;
    }

    /**
     * Builds the sorted id list once per process and sets primaryImei and secondaryImei from it.
     * Without phone-state permission it returns null and leaves the loaded flag unset, so a call
     * made after permission is granted still performs the load.
     */
    @SuppressLint("MissingPermission")
    public static List<String> loadDeviceIds(Context context) {
        List<String> deviceList = null;
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            // A first run tries the service list, then the slot reader on SDK 21 and above or the
            // legacy reader below it.
            if (!deviceIdsLoaded) {
                deviceList = getImeiListFromService();
                if (deviceList == null || deviceList.isEmpty()) {
                    if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                        deviceList = getImeisBySlot(context);
                    } else {
                        deviceList = getImeisLegacy(context);
                    }
                }
                // The flag and the list are stored before sorting, but loadedDeviceIds refers to
                // the same list, so later callers see the sorted order too.
                deviceIdsLoaded = true;
                loadedDeviceIds = deviceList;
            } else {
                // Later calls return the stored list directly and do not refresh primaryImei or
                // secondaryImei.
                return loadedDeviceIds;
            }

            if (deviceList != null && !deviceList.isEmpty()) {
                // Sorting makes the choice of primary and secondary stable: for ids "86…2" and
                // "86…1" the one ending in 1 becomes primary.
                Collections.sort(deviceList);
                primaryImei = deviceList.get(0);
                // With a single id secondaryImei stays empty and getSecondaryImei returns "".
                if (deviceList.size() >= 2) {
                    secondaryImei = deviceList.get(1);
                }
            }
        }
        return deviceList;
    }

    /**
     * Turns the MEID-style list into its text form with every id replaced by hashString, for
     * example two ids become "[hashA, hashB]". Returns "" when the list is null or any step
     * throws.
     */
    public static String getImeiListString(Context context) {
        try {
            List<String> imeiList = loadImeiList(context);
            if (imeiList != null) {
                // Sorting by ValueComparator before hashing fixes the order, so the same set of
                // ids always gives the same string.
                Collections.sort(imeiList, new ValueComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    String imei = imeiList.get(i);
                    imeiList.set(i, DigestUtils.hashString(imei));
                }
                // Uses List.toString, so the result carries brackets and ", " separators.
                return imeiList.toString();
            }
        } catch (Throwable throwable) {
            Logger2.e(
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 232),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 234),
                    throwable);
        }

        return "";
    }

    /**
     * Returns subscriber ids, only with phone-number permission; otherwise null. Special devices
     * get exactly two entries, one per slot, with "" standing for a slot that gave no valid id, so
     * positions stay tied to slots. Other devices get the default subscription's id, or an empty
     * list when it is invalid.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIds(Context context) {
        if (PermissionUtil.hasPhoneNumberPermission(context)) {
            List<String> subscriberIds = new ArrayList<String>();
            TelephonyManager telephonyManager = null;
            try {
                // The dual-slot path reflectively loads a class and, depending on SDK level, uses
                // subscription-based helpers or static per-slot factories.
                if (isSpecialDevice())
                {
                    Class<?> telephonyManagerClass = Class
                            .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 31));

                    String subscriberId1 = null;
                    String subscriberId2 = null;

                    // From SDK 22 the subscription manager is available. Below SDK 29 the older
                    // helper is used; from 29 the newer one is used.
                    if(VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP_MR1) {
                        telephonyManager = (TelephonyManager) context
                                .getSystemService(
                                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 36));

                        SubscriptionManager subscriptionManager = (SubscriptionManager) context
                                .getSystemService(
                                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 192));

                        Class<?> subscriptionManagerClass = Class
                                .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 121));

                        // Each helper reads both slots and returns a two-element array. It is
                        // called once per index here, so both slots are queried twice.
                        if (VERSION.SDK_INT < VERSION_CODES.Q) {
                            subscriberId1 = getImeisViaSubscription(telephonyManagerClass,
                                    subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                            subscriberId2 = getImeisViaSubscription(telephonyManagerClass,
                                    subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                        } else {
                            subscriberId1 = getImeisViaSubscriptionNew(telephonyManagerClass,
                                    subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                            subscriberId2 = getImeisViaSubscriptionNew(telephonyManagerClass,
                                    subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        // Below SDK 22 a static factory taking the slot index returns a per-slot
                        // TelephonyManager, and its subscriber id is read; a null manager throws
                        // and is handled by the catch below.
                        Method getSubscriberId1Method = telephonyManagerClass
                                .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 128),
                                int.class);

                        TelephonyManager telephonyManager0 = (TelephonyManager) getSubscriberId1Method
                                .invoke(null, 0);
                        subscriberId1 = telephonyManager0.getSubscriberId();

                        Method getSubscriberId2Method = telephonyManagerClass
                                .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 57), int.class);

                        TelephonyManager telephonyManager1 = (TelephonyManager) getSubscriberId2Method
                                .invoke(null, 1);
                        subscriberId2 = telephonyManager1.getSubscriberId();
                    }

                    // Invalid values become "" rather than being dropped, so index 0 and index 1
                    // always mean slot 0 and slot 1.
                    if (!isValidSubscriberId(subscriberId1)) {
                        subscriberId1 = "";
                    }
                    if (!isValidSubscriberId(subscriberId2)) {
                        subscriberId2 = "";
                    }

                    subscriberIds.add(subscriberId1);
                    subscriberIds.add(subscriberId2);

                }
                else
                {
                    // Single-slot devices use the default TelephonyManager only.
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 89));

                    String subscriberId = tm.getSubscriberId();
                    if (isValidSubscriberId(subscriberId)) {
                        subscriberIds.add(subscriberId);
                    }
                }

                // On any exception below, null is returned instead of a partly filled list.
                return subscriberIds;
            } catch (SecurityException e) {
                // A SecurityException is logged as a warning without the exception; other failures
                // are logged as errors with the message.
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 44),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 140));
            } catch (Throwable throwable) {
                Logger2.e(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 13),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 171)
                                + throwable.getMessage());
            }
        }
        return null;
    }

    /**
     * Reads the hardware serial. From SDK 26 this requires phone-number permission and a
     * reflective no-arg static method; below 26 it is the Build.SERIAL field. An empty value or
     * one equal to a fixed rejected string gives "", and an accepted value is also stored in
     * cachedSerial.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceSerial(Context context) {
        String serial = null;
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            if (PermissionUtil.hasPhoneNumberPermission(context)) {
                try {
                    Class<?> buildClass = Class
                            .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 28));
                    Method getSerialMethod = buildClass
                            .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 98));

                    if (getSerialMethod != null) {
                        serial = (String) getSerialMethod
                                .invoke(null);
                    }
                } catch (Throwable e) {
                    Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 8),
                            u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 117)
                                    + e.getMessage());
                }
            }
        } else {
            // On older SDKs no permission check is made before reading the field.
            serial = Build.SERIAL;
        }
        if (!TextUtils.isEmpty(serial)) {
            if (!u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 54).equals(serial)) {
                cachedSerial = serial;
                return serial;
            }
        }

        return "";
    }

    /**
     * Hashes every subscriber id in place with hashString, including the "" placeholders of the
     * dual-slot path, and returns the List.toString form. Null from getSubscriberIds, or any
     * exception, gives "".
     */
    public static String getSubscriberIdListString(Context context) {
        try {
            List<String> subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    String subscriberId = subscriberIds.get(i);
                    subscriberIds.set(i, DigestUtils.hashString(subscriberId));
                }
                return subscriberIds.toString();
            }
        } catch (Throwable throwable) {
            Logger2.e(Logger2.formatTag(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 223)),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 67),
                    throwable);
        }

        return "";
    }

    /**
     * Picks one of three fixed codes. When the feature flag holds, or else the device counts as a
     * television, that code is cached. The third code is returned without caching, so both checks
     * run again on each call.
     */
    public static String getRegionCode(Context context) {
        if (!TextUtils.isEmpty(cachedRegionCode)) {
            return cachedRegionCode;
        }

        if (isFeatureSupported()) {
            cachedRegionCode = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 169);
            return cachedRegionCode;
        } else {
            if (isTelevision(context)) {
                cachedRegionCode = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 239);
                return cachedRegionCode;
            }
        }

        return u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 93);
    }

    /**
     * Caches the RomUtil comparison result in cachedSignatureMatch; RomUtil also keeps its own
     * copy of the signature it read.
     */
    public static boolean isSignatureValid(Context context) {
        if (cachedSignatureMatch == null) {
            cachedSignatureMatch = RomUtil.isSignatureMatched(context);
        }
        return cachedSignatureMatch;
    }

    /**
     * Null for a missing package info, a null signature array or an empty one; otherwise only the
     * first signature is used.
     */
    private static Signature getFirstSignature(PackageInfo packageInfo) {
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            return packageInfo.signatures[0];
        }
        return null;
    }

    /** The first signature the package is signed with; null when it can't be read. */
    public static Signature getSignature(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return getFirstSignature(packageInfo);
        } catch (Exception ee) {
            return null;
        }
    }

    /**
     * Delegates to the OaidProvider singleton; this class adds no caching.
     */
    public static String getOaid(Context context) {
        return OaidProvider.getInstance().getOaid(context);
    }

    /**
     * Returns the display size as text, passing height before width to the format string. On SDK
     * 17 and above getRealSize includes areas taken by system bars; older SDKs report the usable
     * size. For a 1080×2400 portrait screen, point.y is 2400 and point.x is 1080, and they are
     * passed in that order.
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 83));
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        return String.format(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 135),
                point.y, point.x);
    }

    /**
     * The smallest id from loadDeviceIds; "" when no id is found or permission is missing.
     */
    public static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }

        loadDeviceIds(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        return "";
    }

    /**
     * Invokes the reflectively resolved static property getter with the key. A null return from
     * the getter would become the text "null" through String.valueOf.
     */
    private static String readSystemProperty(String prefix) {
        try {
            if (systemPropertyGetMethod != null)
                return String.valueOf(systemPropertyGetMethod.invoke(null,
                        prefix));
        } catch (Exception ex) {
            Logger2.w(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 153),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 33)
                            + ex.getMessage());
        }

        // Null means the getter handle is missing or the call threw; callers such as getDeviceName
        // treat this like an empty value.
        return null;
    }

    static {
        // Each of the three try blocks below is independent, so a failed lookup in one leaves the
        // handles of the others intact.
        try {
            Class<?> systemPropertiesClass = Class
                    .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 86));
            systemPropertyGetMethod = systemPropertiesClass
                    .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 20), String.class);
        } catch (Throwable throwable) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 165),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 200)
                            + throwable.getMessage());
        }
        // Inside this block the steps run in order: if any throws, every handle after it stays
        // null. A missing factory method therefore also leaves both list handles and
        // meidBySlotMethod null.
        try {
            Class<?> telephonyManagerClass = Class
                    .forName(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 138));
            Method getServiceMethod = telephonyManagerClass
                    .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 113));
            // Static no-arg factory, so the receiver passed to invoke is ignored.
            oaidServiceInstance = getServiceMethod
                    .invoke(null);
            deviceIdListMethod = telephonyManagerClass
                    .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 208));
            deviceIdListMethodAlt = telephonyManagerClass
                    .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 246));
            meidBySlotMethod = telephonyManagerClass
                    .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 111), int.class);
        } catch (Throwable throwable) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 180),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 73)
                            + throwable.getMessage());
        }
        // The slot-indexed handle is resolved only on SDK 21 and above, matching the SDK gate in
        // loadDeviceIds.
        try {
            if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                Class<?> telephonyManagerClass = Class
                        .forName(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 81));

                imeiBySlotMethod = telephonyManagerClass
                        .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 130), int.class);
            }
        } catch (Throwable throwable) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 31),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 75)
                            + throwable.getMessage());
        }
        lookupKey = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 248);
    }

    /**
     * First source tried by loadDeviceIds. It is skipped on devices isLegacyDevice matches, and
     * its list is accepted only when it is non-empty and every entry is a valid 15-character IMEI.
     * Otherwise null sends loadDeviceIds to its fallbacks.
     */
    private static List<String> getImeiListFromService() {
        if (deviceIdListMethod != null && !isLegacyDevice()) {
            try {
                List<String> deviceList = (List<String>) deviceIdListMethod
                        .invoke(oaidServiceInstance);
                if (deviceList != null && deviceList.size() > 0 && !hasInvalidImei(deviceList)) {
                    return deviceList;
                }
            } catch (Exception ex) {
                Logger2.w(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 69),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 6) + ex.getMessage());
            }
        }

        return null;
    }

    /**
     * Requires exactly 15 characters and rejects strings matching a fixed pattern; null is
     * rejected.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && imei.length() == IMEI_LENGTH
 && !imei.matches(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 70));
    }


    /**
     * Same rule as isValidImei but with exactly 14 characters and its own rejection pattern.
     */
    private static boolean isValidMeid(String meid) {
        return (meid != null && meid.length() == MEID_LENGTH
 && !meid.matches(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 158)));
    }

    /**
     * Accepts 6 to 15 characters that do not match a fixed pattern, so a 15-character subscriber
     * id passes while a 16-character one does not.
     */
    private static boolean isValidSubscriberId(String subscriberId) {
        return (subscriberId != null && subscriberId.length() >= MIN_IMEI_LENGTH
                && subscriberId.length() <= MAX_IMEI_LENGTH
                && !subscriberId.matches(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 202)));
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Raw property read; may be null or the text "null" as described for readSystemProperty.
     */
    public static String getDeviceProperty() {
        return readSystemProperty(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 36));
    }

    /**
     * Prefers a system property and falls back to Build.MODEL when it is empty or null; "" only if
     * something throws.
     */
    public static String getDeviceName() {
        try {
            String deviceName = readSystemProperty(
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 192));
            if (!TextUtils.isEmpty(deviceName))
                return deviceName;
            return getModel();
        } catch (Exception exception) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 31),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 29),
                    exception);
        }

        return "";
    }

    public static String getRomProperty() {
        return readSystemProperty(
                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 159));
    }

    /**
     * Prefers a property read through PropertyUtil with "" as default, falling back to
     * Build.DEVICE.
     */
    public static String getDeviceCode() {
        try {
            String deviceCode = PropertyUtil
                    .get(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 79), "");
            if (!TextUtils.isEmpty(deviceCode))
                return deviceCode;
            return Build.DEVICE;
        } catch (Exception exception) {
            Logger2.e(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 124),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 179), exception);
        }

        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getRawProperty() {
        return PropertyUtil
                .get(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 63), "");
    }

    /**
     * Like getRawProperty for a different key but wrapped so that a thrown exception gives "".
     */
    public static String getSafeProperty() {
        try {
            return PropertyUtil.get(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 231),
                    "");
        } catch (Exception exception) {
            Logger2.e(Logger2.formatTag(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 104)),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 47), exception);
        }

        return "";
    }

    /**
     * Makes the next getGaid call bind the service again instead of returning the stored id.
     */
    public static void clearCachedGaid() {
        cachedGaid = null;
    }

    /**
     * Total size of the volume holding external storage in binary gigabytes (2^30 bytes),
     * truncated. For example, 4096-byte blocks × 31,250,000 blocks = 128,000,000,000 bytes, and
     * dividing by 1,073,741,824 gives 119.
     */
    public static long getTotalStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // The long getters exist from SDK 18; before that the int values are widened when assigned
        // to the long locals, so the product below is computed in long.
        long blockSize = VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong()
                : statFs.getBlockSize();
        long blockCount = VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong()
                : statFs.getBlockCount();

        long totalStorage = blockSize * blockCount;
        return totalStorage / 1073741824L;
    }

    /**
     * Same total as getTotalStorageGb but rounded up to a marketed-style size by
     * roundUpStorageSize before formatting.
     */
    public static String getTotalStorageString() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // On old SDKs the cast to long comes before the multiply, so a large block count times
        // block size does not overflow int.
        long totalStorage = VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN_MR2
                ? (long) statFs.getBlockCount() * statFs.getBlockSize() :
                statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        return String.format(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 56),
                roundUpStorageSize(totalStorage));
    }

    /**
     * Free space in decimal gigabytes (10^9 bytes), unlike the binary unit used by
     * getTotalStorageGb. For example, 4096-byte blocks × 12,500,000 free blocks = 51,200,000,000
     * bytes, which gives 51.
     */
    public static long getAvailableStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if(VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        long amount  = blockSize * availableBlocks;
        return amount / 1000000000L;
    }

    /**
     * Rounds a byte count up to a whole number of decimal gigabytes of a "nice" size and returns
     * that number of gigabytes.
     */
    private static long roundUpStorageSize(long size) {
        long val = (long) 1e9;
        // From 8 GB upwards the result is the next power of two in gigabytes. 119,000,000,000
        // bytes → 119 whole GB → log2 ≈ 6.89 → ceil 7 → 128, so 128 is returned.
        if(size >= 8000000000L) {
            // size / val is integer division, so the fraction of a gigabyte is dropped before the
            // logarithm; the check below corrects the cases this makes too small.
            val *= Math.pow(2, Math.ceil((Math.log(size / val) / Math.log(2))));
        } else {
            // Below 8 GB it always adds one gigabyte to the whole part: 3,500,000,000 → 4, and
            // exactly 3,000,000,000 also → 4.
            val = (size / val + 1) * val;
        }
        // Handles sizes just above a power of two. 128,500,000,000 bytes → 128 GB → 128e9, which
        // is below size, so roundUpToNiceUnit gives 256e9 and 256 is returned.
        if(val < size)
            val = roundUpToNiceUnit(size);
        return (val / (long)1e9);
    }

    // Smallest value of the form 2^n * 1000^k (2^n <= 512) that is not below size
    private static long roundUpToNiceUnit(long size) {
        // The candidates grow in ascending order, 1, 2 … 512, 1000, 2000 … 512000, 1e6 …, because
        // 512·1000^k is below 1000^(k+1); the first one not below size is therefore the smallest.
        long x = 1;
        long increment = 1;
        while (true) {
            long value = x * increment;
            if (value >= size) {
                return value;
            }
            // After 512 the doubling restarts at 1 with the multiplier raised by 1000, so for
            // 128.5e9 the loop passes 128e9 and stops at 256e9.
            x <<= 1;
            if (x > 512) {
                increment *= 1000;
                x = 1;
            }
        }
    }

    // Divides by 1000 up to three times while the value stays above 900
    public static long normalizeStorageSize(long size) {
        // Works in float and truncates on return: 256000 → 256, 1,500,000 → 1500 → 1.5 → 1, and
        // 950 → 0.95 → 0.
        float result = size;
        if (result > 900.0) {
            result /= 1000.0F;
        }
        if (result > 900.0) {
            result /= 1000.0F;
        }
        return (long) (result > 900.0 ? result / 1000.0F : result);
    }

    /**
     * Reads ROM-related traits: whether a fixed package carries the expected signature, and a ROM
     * name taken from settings, system properties or the first line of a system file.
     */
    public static class RomUtil {

        private RomUtil() {
        }

        private static final String keyOne = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 249);
        private static final String keyTwo = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 114);
        private static final String keyThree = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 5);
        private static final String keyFour = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 160);
        private static final String keyFive = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 149);

        /**
         * Built once from a fixed string; isSignatureMatched compares the package signature
         * against it with Signature.equals.
         */
        private static final Signature expectedSignature = new Signature(
                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 41));
        /**
         * A one-element array wraps the signature so that a null result still counts as computed:
         * once the array exists the lookup is not repeated, even if the signature could not be
         * read.
         */
        private static Signature[] cachedSignatures = null;

        public static boolean isSignatureMatched(Context context) {
            if (cachedSignatures == null) {
                Signature signature = getSignature(context);
                cachedSignatures = new Signature[]{signature};
            }
            // False when the signature could not be read; otherwise true only on an exact match.
            return cachedSignatures[0] != null && cachedSignatures[0].equals(expectedSignature);
        }

        /**
         * Tries a global setting first on SDK 17 and above. Otherwise it chooses a source by
         * Build.PRODUCT, a ROM type property and the value from getMiuiRomType: a system property
         * in one case, or the first line of one of three files. The result is trimmed, and
         * failures give "".
         */
        public static String getRomName(Context context) {
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String prop = Settings.Global.getString(context.getContentResolver(),
                            u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 254));
                    if (!TextUtils.isEmpty(prop))
                        return prop;
                } catch (Exception ignored) {
                }
            }
            // The local named manufacturer actually holds Build.PRODUCT, and every comparison
            // below uses that value.
            try {
                String manufacturer = Build.PRODUCT;
                String romType = DeviceUtil.getSystemProperty(
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 46));
                String miuiRomType = getMiuiRomType();
                // && binds tighter than ||, so this reads as (type matches and product is neither
                // of two values) or product equals one of two others.
                boolean isMiuiRom = TextUtils.equals(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 99), miuiRomType)
                        && !u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 10).equals(manufacturer)
                        && !u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 149).equals(manufacturer)
                        || u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 29).equals(manufacturer)
                        || u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 43)
                                .equals(manufacturer);
                String rom;
                // The branches are tested in order, so a product matching the first comparison
                // uses the property even when isMiuiRom is also true.
                if (TextUtils.equals(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 11), manufacturer)) {
                    rom = DeviceUtil.getSystemProperty(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 220));
                } else if (TextUtils.equals(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 87), manufacturer)
                        && TextUtils.equals(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 184), romType)
                        || TextUtils.equals(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 33), manufacturer)) {
                    rom = readFirstLine(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 28));
                } else if (isMiuiRom) {
                    rom = readFirstLine(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 251));
                } else {
                    rom = readFirstLine(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 46));
                }

                // Trimming removes trailing newline or space from the file or property; null or
                // empty becomes "".
                return !TextUtils.isEmpty(rom) ? rom.trim() : "";

            } catch (Exception ex) {
                Logger2.w(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 94),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 158), ex);

            }
            return "";
        }

        /**
         * Signature of a fixed package name, read through DeviceUtil.getSignature with its
         * first-signature rule.
         */
        private static Signature getSignature(Context context) {
            return DeviceUtil.getSignature(context, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 5));
        }

        /**
         * Returns only the first line of the file, or "" when the file is empty, missing or
         * unreadable; the reader is closed in every case.
         */
        private static String readFirstLine(String filePath){
            String data = "";
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)),
                        512);
                String line = bufferedReader.readLine();
                if (line != null){
                    data += line;
                }
            } catch (Exception ex){
                Logger2.e(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 136),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 4), ex);

            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
            return data;
        }

        /**
         * Returns a label naming which of four constants the current ROM version equals, or ""
         * when none matches or reflection fails.
         */
        private static String getMiuiRomType() {
            String miuiType = "";
            try {
                Class<?> apiClass = Class.forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 223));
                // The instance comes from a static no-arg method, so passing the class object as
                // receiver has no effect.
                Object apiInstance = apiClass.getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 28)).invoke(apiClass);
                // The version is read through the instance and parsed from its string form, so a
                // non-numeric value throws and ends with "".
                int romVersion = Integer.parseInt(String.valueOf(apiClass.getMethod(
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 38)).invoke(apiInstance)));

                Class<?> apiKeyClass = Class.forName(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 121));

                // Each constant is read as a static field of a second class. A missing field makes
                // getStaticField return null, and parseInt("null") throws, so the method stops
                // there with "" even if a later constant would have matched.
                if (romVersion == Integer.parseInt(String.valueOf((Object) getStaticField(apiKeyClass,
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 125))))) {
                    miuiType = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 238);
                } else if (romVersion == Integer.parseInt(String.valueOf((Object) getStaticField(apiKeyClass,
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 254))))) {
                    miuiType = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 109);
                } else if (romVersion == Integer.parseInt(String.valueOf((Object) getStaticField(apiKeyClass,
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 53))))) {
                    miuiType = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 40);
                } else if (romVersion == Integer.parseInt(String.valueOf((Object) getStaticField(apiKeyClass,
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 248))))) {
                    miuiType = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 195);
                }
            } catch (Throwable throwable) {
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 125),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 18) + throwable.getMessage());
            }

            return miuiType;
        }

        /**
         * setAccessible lets private fields be read too; any failure is logged and gives null.
         */
        private static <T> T getStaticField(Class<?> curClass, String fieldName) {
            try {
                Field field = curClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception ex) {
                Logger2.e(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 3),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 43), ex);
            }
            return null;
        }
    }

    /**
     * True as soon as one entry fails isValidImei; an empty list gives false, but
     * getImeiListFromService checks for size first.
     */
    private static boolean hasInvalidImei(List<String> imeis) {

        for (String imei : imeis) {
            if (!isValidImei(imei)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same early-exit rule as hasInvalidImei, using the 14-character MEID check.
     */
    private static boolean hasInvalidMeid(List<String> meids) {
        for (String meid : meids) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads one id per slot through subscription ids for SDK 21 to 28 and returns them as slots 0
     * and 1. An exception leaves the unfilled entries null.
     */
    private static String[] getImeisViaSubscription(Class<?> telephonyManager, Class<?> subscriptionManager,
            TelephonyManager tMgr, SubscriptionManager subMgr){

        String[] imeis = new String[2];

        try {
            // On SDK 21 exactly, subscription ids are long arrays and the per-subscription method
            // takes a long; from SDK 22 they are int arrays and the method takes an int.
            if (VERSION.SDK_INT == VERSION_CODES.LOLLIPOP) {
                long[] subId1 = (long[]) subscriptionManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 113), int.class)
                        .invoke(subMgr, 0);
                imeis[0] = (String) telephonyManager
                        .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 147), long.class)
                        .invoke(tMgr, subId1[0]);
            } else {
                int[] subId1 = (int[]) subscriptionManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 132), int.class)
                        .invoke(subMgr, 0);
                imeis[0] = (String) telephonyManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 18), int.class)
                        .invoke(tMgr, subId1[0]);
            }

            // When the first slot gives no usable value, both slots are read through the slot method instead
            if (!isValidSubscriberId(imeis[0])) {
                // Needs both the slot handle and the service instance from the static initializer;
                // without them the code continues to read slot 1 through subscriptions and slot 0
                // keeps the invalid value.
                if (meidBySlotMethod != null && oaidServiceInstance != null) {
                    imeis[0] = (String) meidBySlotMethod
                            .invoke(oaidServiceInstance, 0);
                    imeis[1] = (String) meidBySlotMethod
                            .invoke(oaidServiceInstance, 1);
                    return imeis;
                }
            }

            // Slot 1 is read the same way as slot 0, with the first subscription id of that slot;
            // an empty id array throws and is caught below.
            if (VERSION.SDK_INT == VERSION_CODES.LOLLIPOP) {
                long[] subId2 = (long[]) subscriptionManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 13), int.class)
                        .invoke(subMgr, 1);
                imeis[1] = (String) telephonyManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 216), long.class)
                        .invoke(tMgr, subId2[0]);
            } else {
                int[] subId2 = (int[]) subscriptionManager
                        .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 154),
                                int.class)
                        .invoke(subMgr, 1);
                imeis[1] = (String) telephonyManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 248),
int.class)
                        .invoke(tMgr, subId2[0]);
            }

        } catch (Exception ex) {
            Logger2.w(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 107),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 233) + ex);
        }
        return imeis;
    }

    /**
     * SDK 29+ variant that reads each slot in its own try block, so a failure on slot 0 still lets
     * slot 1 be read. A null id array leaves that entry null.
     */
    private static String[] getImeisViaSubscriptionNew(Class<?> telephonyManager, Class<?> subscriptionManager,
            TelephonyManager tMgr, SubscriptionManager subMgr){

        String[] imeis = new String[2];
        // The method and property names come from resolved strings, looked up on the classes the
        // caller loaded.
        try {
            int[] subId0 = (int[]) subscriptionManager
                    .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 183),
                            int.class)
                    .invoke(subMgr, 0);
            if (subId0 != null) {
                imeis[0] = (String) telephonyManager
                        .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 15), int.class)
                        .invoke(tMgr, subId0[0]);
            }

        } catch (Exception ex) {
            Logger2.e(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 209),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 80)
                            + ex);
        }

        try {
            int[] subId1 = (int[]) subscriptionManager
                    .getMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 156), int.class)
                    .invoke(subMgr, 1);
            if (subId1 != null) {
                imeis[1] = (String) telephonyManager
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 141), int.class)
                        .invoke(tMgr, subId1[0]);
            }

        } catch (Exception ex) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 130),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 183) + ex);
        }

        return imeis;
    }

    /**
     * True when one system property equals a fixed value or Build.DEVICE equals one of seven
     * names. This decides whether readers query two slots instead of one.
     */
    private static boolean isSpecialDevice()
    {
        if(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 224).equals(
                readSystemProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 159))))
            return true;

        // Evaluated only when the property check above failed.
        String device = Build.DEVICE;
        if(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 149).equals(device) ||
                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 3).equals(device) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 92).equals(device) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 242).equals(device) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 220).equals(device) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 62).equals(device) ||
                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 52).equals(device))
            return true;

        return false;
    }

    /**
     * Marks devices whose service id list is skipped by getImeiListFromService.
     */
    private static boolean isLegacyDevice()
    {
        // Only devices below SDK 21 can match; the checks below compare Build.DEVICE, a platform
        // property and Build.MODEL against fixed values.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) { return false; }

        String device = Build.DEVICE;
        String platform = readSystemProperty(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 222));
        if(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 150).equals(device)
                || u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 12).equals(device) ||
                (u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 78).equals(device) &&
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 6)
                                .equals(readSystemProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 157)))) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 76).equals(platform) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 90).equals(platform) ||
                u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 207).equals(platform) ||
                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 17).equals(platform) ||
                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 121).equals(Build.MODEL))
        { return true; }
        return false;
    }



    /**
     * Reads a boolean feature flag. First it reads a public static boolean field; only when that
     * class or field cannot be read does it call a static getBoolean(String, boolean) with false
     * as default. False when both fail.
     */
    private static boolean isFeatureSupported() {
        try {
            Class<?> miuiBuildClass = Class
                    .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 107));
            if (miuiBuildClass != null) {
                Field field = miuiBuildClass
                        .getField(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 171));
                //noinspection ConstantConditions
                boolean value = (boolean) field.get(null);
                // The field's value is returned as is, so a readable false stops the search and
                // the second source is not consulted.
                return value;
            }
        } catch (Throwable throwable) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 173),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 223)
                            + throwable.getMessage());
        }

        try {
            Class<?> featureClass = Class
                    .forName(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 25));

            if (featureClass != null) {
                Method getBooleanMethod = featureClass
                        .getMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 145),
                                String.class, boolean.class);
                // Any cast or invocation failure is caught below and gives false.
                Object result = getBooleanMethod
                        .invoke(null,
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 86), Boolean.FALSE);
                return (boolean) result;
            }
        } catch (Throwable throwable) {
            Logger2.e(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 56),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 62)
                            + throwable.getMessage());
        }

        return false;
    }

    /**
     * Fetches the advertising id by binding to a service in a fixed package and exchanging binder
     * parcels by hand. Each call binds, waits for the connection, runs one transaction and
     * unbinds.
     */
    public static class GAIDClient {
        private static final String logTag = null;

        private GAIDClient() {
        }

        /**
         * Returns the advertising id or "" when the package is missing, the bind is refused, the
         * wait times out or the transaction fails. The calling thread is blocked while it waits
         * for the connection.
         */
        public static String fetchAdvertisingId(Context applicationContext) {

            // A package lookup first avoids a bind attempt when the service package is not
            // installed.
            if (!isServicePackageInstalled(applicationContext)) {
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 132),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 253));

                return "";
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();

            try {
                Intent intent = new Intent(
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 167));
                // Setting the package makes the intent explicit, so only that package's service
                // can be bound.
                intent.setPackage(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 79));

                // BIND_AUTO_CREATE starts the service if needed; a false return means no
                // connection will arrive, so the wait is skipped.
                if (!applicationContext.bindService(intent,
                        advertisingConnection, Context.BIND_AUTO_CREATE)) {
                    return "";
                }

                // waitForService throws on timeout, which lands in the catch and yields "".
                AdvertisingIdProxy advertisingIdProxy = new AdvertisingIdProxy(advertisingConnection.waitForService());
                return advertisingIdProxy.getOaid();
            } catch (Exception exception) {
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 73),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 225), exception);
                return "";
            } finally {
                // Runs on every exit path after the connection object was created, including the
                // early return when bindService refused.
                applicationContext.unbindService(advertisingConnection);
            }
        }

        /**
         * Same bind, wait and unbind sequence as fetchAdvertisingId, but it asks whether ad
         * tracking is limited. Any failure answers false, which lets getGaid go on to fetch the
         * id.
         */
        public static boolean isLimitAdTrackingEnabled(Context applicationContext) {

            if (!isServicePackageInstalled(applicationContext)) {
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 154),
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 101));
                return false;
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();

            try {
                Intent intent = new Intent(
                        u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 114));
                intent.setPackage(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 177));

                if (!applicationContext.bindService(intent,
                        advertisingConnection, Context.BIND_AUTO_CREATE)) {
                    return false;
                }

                AdvertisingIdProxy advertisingIdProxy = new AdvertisingIdProxy(advertisingConnection.waitForService());
                // The argument true is sent to the service as 1.
                return advertisingIdProxy.isTrackingLimited(true);
            } catch (Exception exception) {
                Logger2.w(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 98),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 100), exception);
                return false;
            } finally {
                applicationContext.unbindService(advertisingConnection);
            }
        }

        /**
         * Only existence matters: getPackageInfo throws NameNotFoundException for a missing
         * package, which maps to false.
         */
        private static boolean isServicePackageInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 95), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Minimal binder client for the advertising service. Each call writes the interface token,
         * sends a numbered transaction and reads the reply. A null binder makes the calls return
         * ""/false without any transaction.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction 1 returns the advertising id string.
             */
            public String getOaid() throws RemoteException {
                if(remote == null) {
                    return "";
                }

                Parcel param = Parcel.obtain();
                Parcel result = Parcel.obtain();

                try {
                    String advertisingId;
                    // The interface token must be the first thing in the request parcel, ahead of
                    // any argument.
                    param.writeInterfaceToken(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 170));
                    this.remote.transact(1, param, result, 0);
                    // readException rethrows an error the remote side wrote into the reply, before
                    // the payload is read.
                    result.readException();
                    advertisingId = result.readString();
                    return advertisingId;
                } finally {
                    result.recycle();
                    param.recycle();
                }
            }

            /**
             * Transaction 2 sends the flag as an int and reads back an int where any non-zero
             * value means limited.
             */
            public boolean isTrackingLimited(boolean param) throws RemoteException {
                if(remote == null) {
                    return false;
                }

                boolean isLimited;

                Parcel param1 = Parcel.obtain();
                Parcel result = Parcel.obtain();

                try {
                    param1.writeInterfaceToken(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 66));
                    int param2;
                    // Parcels carry booleans here as ints, 1 for true and 0 for false.
                    if (param) {
                        param2 = 1;
                    } else {
                        param2 = 0;
                    }
                    param1.writeInt(param2);
                    this.remote.transact(2, param1, result, 0);
                    result.readException();
                    // Both parcels are recycled in the finally block even when the transaction or
                    // read throws.
                    isLimited = (result.readInt() != 0);
                } finally {
                    result.recycle();
                    param1.recycle();
                }

                return isLimited;
            }
        }

        /**
         * Bridges the asynchronous bind callback to a blocking caller: onServiceConnected stores
         * the binder and wakes waiters, and waitForService blocks until then or until the timeout.
         */
        public static final class AdvertisingConnection implements ServiceConnection {

            /**
             * Upper bound in milliseconds (30 seconds) for a single wait in waitForService.
             */
            private static final int TIMEOUT_MS = 30000;

            /**
             * Both fields are volatile, so the unsynchronized fast-path reads in waitForService
             * see writes from the callback thread.
             */
            private volatile boolean disconnected;
            private volatile IBinder service;

            private AdvertisingConnection() {
                disconnected = false;
            }

            /**
             * Sets the binder and calls notifyAll while holding the same monitor waitForService
             * waits on, so a waiter wakes with the value already visible.
             */
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                synchronized (this) {
                    service = iBinder;
                    this.notifyAll();
                }
            }

            /**
             * Clears the binder and records the disconnect, so a later waitForService returns null
             * at once instead of waiting.
             */
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                disconnected = true;
                service = null;
            }

            /**
             * Returns the binder at once when it is already set. After a disconnect it returns
             * null, which AdvertisingIdProxy turns into ""/false.
             */
            public IBinder waitForService() throws InterruptedException {
                if (service != null) {
                    return service;
                }

                // The binder is checked again inside the monitor before waiting, so a connection
                // that arrived between the first check and taking the lock is not missed.
                if (service == null && !disconnected) {
                    synchronized (this) {
                        // wait releases the monitor, letting onServiceConnected enter and notify,
                        // and returns after a notify or after 30000 ms.
                        if (service == null) this.wait(TIMEOUT_MS);
                        if (service != null) {
                            return service;
                        }

                        // Reaching this line means the wait ended without a binder; the callers
                        // catch this exception and answer ""/false.
                        throw new InterruptedException(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 69));
                    }
                }

                // Reached only when a disconnect was recorded before any binder arrived, so this
                // returns null.
                return service;
            }
        }
    }
}
