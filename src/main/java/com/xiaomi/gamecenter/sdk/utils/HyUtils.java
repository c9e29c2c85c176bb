package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/** Executor and environment checks of the SDK. */
public final class HyUtils {
    /** Setting (system property): the address of the game service's page for a game; this machine by default. */
    public static final String LINK_SETTING = "gamecenter.link.prefix";
    /** The game service's page for a game, completed by {@link #getLinkSuffix}. */
    public static final String LINK_PREFIX = System.getProperty(LINK_SETTING, "http://127.0.0.1/game?package=");

    private HyUtils() {}

    /** The game the page is for: this app's package. */
    public static String getLinkSuffix(Context context) {
        return context.getPackageName();
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().backgroundExecutor();
    }

    /** Ready when the device has a connected network. */
    public static boolean isEnvironmentReady(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
