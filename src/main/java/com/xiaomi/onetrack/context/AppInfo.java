/*
 * Keeps the app's context and the tracking app id in static volatile fields that init sets, and
 * answers package, version and SDK version from them. Every getter works before init, because
 * getContext falls back to the shared ActivityHolder context, which may itself be null.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;

import app.core.common.shared.lifecycle.ActivityHolder;

import com.xiaomi.onetrack.util.TimeUtils;

/** The app the library runs in: its context (the app's), the tracking app id set at init, package and version. */
public final class AppInfo {
    public static final String SDK_VERSION = "1.0";
    private static volatile Context context;
    private static volatile String appId = "";

    private AppInfo() {
    }

    public static void init(Context ctx, String id) {
        // Prefers the application context, so the stored context is not tied to one screen; it
        // falls back to ctx itself when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null id is stored as "", so getAppId never returns null.
        appId = id == null ? "" : id;
    }

    public static Context getContext() {
        Context ctx = context;
        // Before init, the holder's context is used instead; callers such as getPackageName must
        // still handle a null result.
        return ctx != null ? ctx : ActivityHolder.context();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPackageName() {
        Context ctx = getContext();
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String getAppVersion() {
        return TimeUtils.getAppVersionName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
