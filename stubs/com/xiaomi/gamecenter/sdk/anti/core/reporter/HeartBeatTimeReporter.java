// Stand-in for the anti-addiction module's play-time heartbeat reporter: whether it reports.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    public static volatile boolean reportEnabled = true;
}
