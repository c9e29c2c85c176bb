package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.ConfigFetcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Start-up step of the uploader when the network comes back: refreshes the global config (the upload
 * intervals) if it is due; one run at a time.
 */
public class StartupRunnable implements Runnable {
    public final RetryHandler handler;

    public StartupRunnable(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = RetryHandler.getRunning(handler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            ConfigFetcher.refreshIfExpired();
        } finally {
            running.set(false);
        }
    }
}
