package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.Logger2;

/** OAID from the system identifier service (its manager class, reached by reflection); "" when absent. */
public class ServiceOaidHelper {
    public String getOaid(Context context) {
        try {
            Class<?> manager = Class.forName("com.android.id.IdentifierManager");
            Object value = manager.getMethod("getOAID", Context.class).invoke(null, context);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            Logger2.d("ServiceOaidHelper", "no identifier service: " + e);
            return "";
        }
    }
}
