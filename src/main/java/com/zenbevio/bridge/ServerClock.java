package com.zenbevio.bridge;

import android.os.SystemClock;

import app.core.common.base.util.Logger2;

/** The game screen's clock of configuration changes: when the last one came (elapsed time). */
public class ServerClock {

    private long lastConfigChange;

    public void onConfigChanged() {
        lastConfigChange = SystemClock.elapsedRealtime();
        Logger2.log("ServerClock", "configuration changed at " + lastConfigChange);
    }
}
