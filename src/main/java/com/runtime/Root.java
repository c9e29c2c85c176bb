package com.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.core.common.shared.lifecycle.ActivityHolder;

/**
 * Attributes every analytics event carries: the app's package, version name and version code, and, once the game
 * has signed a profile in, its account id and name.
 */
public class Root {

    private static String accountId = "";
    private static String accountName = "";

    public static void setAccount(String id, String name) {
        accountId = id == null ? "" : id;
        accountName = name == null ? "" : name;
    }

    private static PackageInfo info() {
        Context context = ActivityHolder.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName() {
        return ActivityHolder.context().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = info();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = info();
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public static String getAccountId() {
        return accountId;
    }

    public static String getAccountName() {
        return accountName;
    }
}
