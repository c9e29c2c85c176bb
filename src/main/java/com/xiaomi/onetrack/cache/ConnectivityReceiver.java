/*
 * Reacts to each connectivity broadcast by queuing a ScheduleRunnable for the held RetryHandler on
 * the task executor.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** Re-schedules the uploads of its {@link RetryHandler} when connectivity changes. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; any broadcast this receiver is registered for
        // triggers the same work, off the main thread.
        TaskExecutor.execute(new ScheduleRunnable(this));
    }
}
