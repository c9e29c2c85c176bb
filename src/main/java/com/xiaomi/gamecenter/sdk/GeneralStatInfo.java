package com.xiaomi.gamecenter.sdk;

/**
 * The signed-in player's platform user id (fuid) for the SDK's statistics. The same job stands in
 * {@code utils.ReportData.setFuid}, which joins the data reports; callers move there once it is in the build.
 */
public final class GeneralStatInfo {
    private static volatile long fuid;

    private GeneralStatInfo() {}

    public static void setFuid(long id) {
        fuid = id;
    }

    public static long getFuid() {
        return fuid;
    }
}
