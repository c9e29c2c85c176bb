// Stand-in for the app-hardening shell's runtime (outside code): its clock, the device's elapsed real time.
package com.protect;

import android.os.SystemClock;

public class ShellRoot {
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
