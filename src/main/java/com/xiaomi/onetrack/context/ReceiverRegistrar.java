/*
 * Holds one shared ConnectivityReceiver and registers it for two decoded actions. The filter is
 * marked not exported, so broadcasts from other apps are not delivered to it. init creates the
 * single instance at most once, and its constructor hands a RegisterTask to TaskExecutor. register
 * does the registration directly on the calling thread.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder;
import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder2;

public class ReceiverRegistrar {
    private static final String logTag = StringDecoder.decode(new byte[]{}, 255);
    private static BroadcastReceiver receiver = new ConnectivityReceiver();
    private static ReceiverRegistrar instance;

    private ReceiverRegistrar(Context context) {
        // The application context outlives any Activity that may have been passed in, so the
        // queued task keeps no short-lived context alive.
        final Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new RegisterTask(this, applicationContext));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 144));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 236));
        // The same static receiver object is used for every registration made through this class.
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}
