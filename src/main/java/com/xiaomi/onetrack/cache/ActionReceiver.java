package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the queue's two app broadcast actions and handles them on the queue's thread. */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            BackgroundHandler.postTask(new IntentActionTask(this, intent));
        }
    }
}
