/*
 * Keeps a network-corrected wall clock. loadAds queries the SntpClient servers on a background
 * task. On the first success it records the monotonic uptime and the corrected wall time at that
 * instant, and now adds the uptime passed since then to that wall time. Until a sync succeeds, now
 * returns the device clock.
 */
package app.dispatch.util;

import android.os.SystemClock;

import app.core.common.base.util.Logger2;
import app.dispatch.thread.TaskRunner;
import app.strings.StringCodec;

import java.util.Date;

public class ServerClock {

    public static ServerClock isLoading;
    public String[] map = SntpClient.servers();

    public boolean loadedAds = false;

    public static ServerClock getInstance() {
        if (isLoading == null) {
            isLoading = new ServerClock();
        }
        return isLoading;
    }

    public long scaleType;
    public long addToLong;
    public static String retryCount = "DNTimeUtils";

    public synchronized Date now() {
        long elapsedTime = SystemClock.elapsedRealtime();
        // Not synced yet: fall back to the device clock
        if (scaleType == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedTime);
        }
        // For example, with a sync at uptime 5,000 and corrected time T, uptime 8,000 gives T +
        // 3,000, whatever the device clock has done since.
        return new Date(elapsedTime - scaleType + addToLong);
    }

    public void loadAds() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient ad = new SntpClient();
                // Try each server in turn; the first one that answers anchors the clock
                for (String v : map) {
                    if (ad.canShow(v, 30_000)) {
                        long ts = (ad.now() + SystemClock.elapsedRealtime() - ad.getOffset()) / 1000;
                        Logger2.log(retryCount, StringCodec.decode(new byte[]{}, 201) + ts);
                        // Both anchors are written under the lock that now holds, so a reader
                        // never sees one updated without the other.
                        synchronized (ServerClock.this) {
                            scaleType = SystemClock.elapsedRealtime();
                            addToLong = System.currentTimeMillis() + ad.getTimeOffset();
                        }
                        loadedAds = true;
                        break;
                    }
                }
            }
        });
    }

    public long elapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
