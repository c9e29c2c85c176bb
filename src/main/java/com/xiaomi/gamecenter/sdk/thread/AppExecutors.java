/*
 * Gives the whole process a single cached thread pool, created eagerly when the class loads and
 * shared by every caller.
 */
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background thread pool. */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    /**
     * A cached pool starts a new thread whenever no idle one is free, so the number of tasks
     * running at once is not capped.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();

    private AppExecutors() {}

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ExecutorService backgroundExecutor() {
        return background;
    }
}
