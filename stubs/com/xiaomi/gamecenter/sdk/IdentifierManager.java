// Stand-in for the device's OAID identifier service: this device offers none, so it says "not supported".
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class IdentifierManager {
    public static boolean a() {
        return false;
    }

    public static String b(Context context) {
        return null;
    }
}
