/*
 * Starts the retry handler's async startup, then queues upload codes 0, 1 and 2 at their
 * configured intervals if the network is up, skipping any code already pending. It posts to the
 * handler directly and bypasses scheduleMessage, so codes are queued even while a backoff retry
 * waits.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class ScheduleRunnable implements Runnable {
    public final ConnectivityReceiver receiver;

    public ScheduleRunnable(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Startup is requested on every run, before and regardless of the connectivity check.
        receiver.retryHandler.startAsync();
        try {
            boolean connected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[]{78,48,99,114,82,67,86,66,70,88,119,82,100,65,89,61,10}, 98), StringDecoder2.decode(new byte[]{}, 171) + connected);
            if (connected) {
                int[] array = new int[]{0, 1, 2};
                for (int what : array) {
                    int interval = ConfigHelper.getRetryInterval(what);

                    if (!receiver.retryHandler.hasMessages(what)) {
                        receiver.retryHandler.sendEmptyMessageDelayed(what, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure leaves the remaining codes
            // unscheduled.
            Logger2.log(StringDecoder2.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 110) + e);
        }
    }
}
