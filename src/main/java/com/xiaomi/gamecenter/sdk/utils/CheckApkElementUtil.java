package com.xiaomi.gamecenter.sdk.utils;

import android.content.pm.ComponentInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the app's own package for components (activities, services, receivers, providers) that the SDK's lists
 * name as not allowed in this build, and reports what it found.
 */
public final class CheckApkElementUtil {
    private static final String TAG = "CheckApkElement";
    /** The listed components found in the app, from the last checks. */
    private static final List<String> found = new ArrayList<>();

    private CheckApkElementUtil() {}

    public static synchronized List<String> getFound() {
        return new ArrayList<>(found);
    }

    /** Starts a check of the app against {@code names}. */
    public static synchronized void checkElements(Context context, String[] names) {
        found.clear();
        collect(context, names);
    }

    /** Adds {@code names} to the current check. */
    public static synchronized void checkExtraElements(Context context, String[] names) {
        collect(context, names);
    }

    /** Reports the result of the current check. */
    public static synchronized void runChecks(Context context) {
        if (found.isEmpty()) {
            Logger.d(TAG, "no listed components in " + context.getPackageName());
        } else {
            Logger.e(TAG, "listed components in " + context.getPackageName() + ": " + found);
        }
    }

    /** A group counts as found when every name of it is in the app; the groups found are reported. */
    public static synchronized void checkElementGroups(Context context, String[]... groups) {
        Set<String> declared = declared(context);
        for (String[] group : groups) {
            if (group.length > 0 && declared.containsAll(Arrays.asList(group))) {
                found.addAll(Arrays.asList(group));
                Logger.e(TAG, "listed component group in " + context.getPackageName() + ": " + Arrays.toString(group));
            }
        }
    }

    private static void collect(Context context, String[] names) {
        Set<String> declared = declared(context);
        for (String name : names) {
            if (declared.contains(name)) {
                found.add(name);
            }
        }
    }

    private static Set<String> declared(Context context) {
        Set<String> names = new HashSet<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_PROVIDERS);
            for (ComponentInfo[] list : new ComponentInfo[][]{info.activities, info.services, info.receivers, info.providers}) {
                for (int i = 0; list != null && i < list.length; i++) {
                    names.add(list[i].name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, String.valueOf(e));
        }
        return names;
    }
}
