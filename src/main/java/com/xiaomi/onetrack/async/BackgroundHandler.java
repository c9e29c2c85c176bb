/*
 * Runs posted tasks one at a time, in order, on a single background HandlerThread that starts on
 * first use and is shared by all callers.
 */
package com.xiaomi.onetrack.async;

import android.os.Handler;
import android.os.HandlerThread;

import stringcipher.runtime.core.decode.impl.StringDecoder;
import stringcipher.runtime.core.decode.impl.StringDecoder2;

public class BackgroundHandler {
    private static final String tag = StringDecoder.decode(new byte[]{}, 140);

    private static Handler handler;
    private static String threadName = StringDecoder2.client(new byte[]{}, 87);

    /**
     * Checks twice under the class lock so that concurrent first calls start only one thread;
     * nothing here ever stops that thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
