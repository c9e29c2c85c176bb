/*
 * Lazily creates a single background thread like BackgroundHandler's, but a separate one, so tasks
 * posted here never wait behind that handler's queue. Both methods log the calling thread's id to
 * the Android log before acting.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import stringprotect.runtime.support.decoder.impl.StringDecoder;
import stringprotect.runtime.support.decoder.impl.StringDecoder2;

public class LogBackgroundHandler {
    private static final String TAG = StringDecoder2.client(new byte[]{}, 241);
    private static String threadName = StringDecoder2.client(new byte[]{}, 44);
    private static Handler handler;

    /**
     * Public so callers can start the thread before the first postTask; the lock makes sure at
     * most one thread is created.
     */
    public static void initHandler() {
        if (handler == null) {
            synchronized (LogBackgroundHandler.class) {
                if (handler == null) {
                    Log.d(StringDecoder2.client(new byte[]{}, 166), StringDecoder.timer(new byte[]{}, 117) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void postTask(Runnable runnable) {
        Log.d(StringDecoder.timer(new byte[]{}, 72), StringDecoder.timer(new byte[]{}, 38) + Thread.currentThread().getId());
        initHandler();
        handler.post(runnable);
    }
}
