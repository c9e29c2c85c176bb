package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/** Executor and environment checks of the SDK. */
public final class HyUtils {
    private HyUtils() {}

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
