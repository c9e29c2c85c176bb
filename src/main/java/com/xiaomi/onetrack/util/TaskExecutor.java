/*
 * Runs library work on a shared fixed pool of two daemon threads, each named "onetrack-task".
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The library's background executor: a small pool of daemon threads. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "onetrack-task");
        // Daemon threads do not keep the process alive when only they remain.
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        try {
            // A rejected task is logged instead of thrown back to the caller.
            EXECUTOR.execute(runnable);
        } catch (Exception e) {
            Logger2.e("TaskExecutor", "execute failed", e);
        }
    }
}
