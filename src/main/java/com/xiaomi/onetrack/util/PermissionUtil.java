/*
 * Checks whether the app holds the phone-state and phone-number permissions, treating a null
 * context as not granted.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Checks the phone permissions that the device identifiers need. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasPhoneNumberPermission(Context context) {
        // Either permission is enough: READ_PHONE_STATE also counts for phone-number access.
        return granted(context, Manifest.permission.READ_PHONE_NUMBERS)
                || granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean granted(Context context, String permission) {
        // checkSelfPermission is called on the given context; a null context gives false instead
        // of throwing.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
