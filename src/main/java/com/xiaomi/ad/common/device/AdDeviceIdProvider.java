/*
 * Reports whether device-id support is available by checking two looked-up strings for emptiness,
 * and supplies the device id by delegating to the shared ReflectiveDeviceId instance.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.StringUtils;

import stringprotect.runtime.support.codec.strings.SecondaryStringDecoder;
import stringprotect.runtime.support.codec.strings.StringDecoder;

public class AdDeviceIdProvider extends DeviceIdProvider {

    public static final String SUPPORTED_A = null;
    public static final String SUPPORTED_B = null;

    // Supported only when both looked-up values are non-empty.
    public static boolean isSupported() {
        if (TextUtils.isEmpty(StringUtils.normalize(SecondaryStringDecoder.decode(new byte[]{}, 64)))) {
            return false;
        }
        if (TextUtils.isEmpty(StringUtils.normalize(StringDecoder.decode(new byte[]{}, 29)))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDeviceId(final Context context) {
        // The first call builds the singleton with this context; later calls return the id
        // resolved then, whatever context is passed here.
        return ReflectiveDeviceId.getInstance(context).getDeviceId();
    }
}
