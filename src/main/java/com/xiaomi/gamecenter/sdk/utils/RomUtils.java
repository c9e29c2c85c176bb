package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** The device's ROM name, as the SDK reports it. */
public final class RomUtils {
    private RomUtils() {}

    public static String getRomName() {
        return OSUtils.getRom().name() + "_" + OSUtils.getRom().getVersion();
    }
}
