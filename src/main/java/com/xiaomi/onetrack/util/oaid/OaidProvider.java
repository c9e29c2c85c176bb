/*
 * Supplies a cached OAID string through one shared instance that getInstance builds with
 * double-checked locking. getOaid runs under the instance's lock and refuses the main thread: it
 * throws when debug logging is on and otherwise returns an empty string. A non-empty value is
 * cached for good. While the value is empty, each call makes one lookup attempt and raises
 * retryCount, up to three attempts. The config flag chooses the device-info source alone;
 * otherwise the service helper is tried first, then the settings helper.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.ConfigUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder;
import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder2;

public class OaidProvider {
    private static final String logTag = "";
    private static volatile OaidProvider instance;
    /**
     * Empty means not yet found, and it is the value returned while lookups fail or after the
     * attempts run out.
     */
    private volatile String oaid = "";
    private volatile boolean isInitialized = false;
    private final int MAX_RETRY = 3;
    private volatile int retryCount = 0;

    public OaidProvider() {
    }

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    // Lookups stop once three attempts have been made
    private boolean isRetryExceeded() {
        return retryCount >= MAX_RETRY;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // This check runs before the cache, so even a cached value is never handed to a
            // main-thread caller.
            if (ThreadUtil.isMainThread()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 242));
                }
                Logger2.logError(logTag, StringDecoder.decode(new byte[]{}, 151));
                return "";
            }

            if (oaid == null || oaid.equals("")) {
                // Example: three calls that each found nothing leave retryCount at 3, so the
                // fourth call logs and returns the empty value without a lookup.
                if (isRetryExceeded()) {
                    Logger2.log(logTag, StringDecoder2.decode(new byte[]{}, 1));
                    return oaid;
                }

                if (ConfigUtil.shouldUseDeviceInfo()) {
                    // Whatever this source yields is stored, even null or empty, and the service
                    // and settings helpers are skipped entirely on this path.
                    oaid = DeviceInfoUtil.getOaid(context);
                    retryCount++;
                    return oaid;
                }

                String oaidTemp = new ServiceOaidHelper().getOaid(context);
                if (oaidTemp != null && !oaidTemp.equals("")) {
                    oaid = oaidTemp;
                    retryCount++;
                    return oaid;
                }

                oaidTemp = new SettingsOaidHelper().getOaid(context);
                if (oaidTemp != null && !oaidTemp.equals("")) {
                    oaid = oaidTemp;
                    retryCount++;
                    return oaid;
                }

                // Both helpers came up empty, yet the attempt still counts toward the limit.
                retryCount++;
                return oaid;
            }

            return oaid;
        }
    }
}
