package com.xiaomi.onetrack.core.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the scheduler's broadcast, asks its handler for a network check (which resumes the ping upload). */
public class SchedulerReceiver extends BroadcastReceiver {
    private static final int MSG_NETWORK_CHECK = 10;
    public final UploadScheduler scheduler;

    public SchedulerReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(MSG_NETWORK_CHECK);
    }
}
