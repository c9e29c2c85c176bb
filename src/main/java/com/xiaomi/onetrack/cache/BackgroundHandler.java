/*
 * Runs posted Runnables, in posting order, on one background thread that is created on first use;
 * postTask builds the thread if needed, then queues the task.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import stringprotect.runtime.support.decoder.impl.StringDecoder;

public class BackgroundHandler {
    private static final String TAG = StringDecoder.timer(new byte[]{}, 185);
    private static String threadName = StringDecoder.timer(new byte[]{}, 123);
    private static Handler handler;

    /**
     * Double-checked lock: the class lock makes sure at most one HandlerThread is started, even
     * when several threads post at once.
     */
    private static void initHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void postTask(Runnable runnable) {
        initHandler();
        handler.post(runnable);
    }
}
