package com.xiaomi.ad.common.device;

import android.content.Context;

/** A source of the device id that the ads use. */
public abstract class DeviceIdProvider {

    public abstract String getDeviceId(Context context);
}
