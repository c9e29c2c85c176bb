/*
 * Tells a device with an official release build apart from any other, by whether the build
 * fingerprint is signed with release keys; both kinds report the same platform level and build
 * version.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** Which ROM the device runs, from the build properties. */
public final class OSUtils {
    private OSUtils() {}

    public enum ROM {
        Stock, Custom;

        public int getBaseVersion() {
            return Build.VERSION.SDK_INT;
        }

        public String getVersion() {
            return Build.VERSION.INCREMENTAL;
        }
    }

    public static ROM getRom() {
        // A missing fingerprint also counts as Custom.
        return Build.FINGERPRINT != null && Build.FINGERPRINT.contains("release-keys") ? ROM.Stock : ROM.Custom;
    }
}
