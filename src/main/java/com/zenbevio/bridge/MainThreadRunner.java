package com.zenbevio.bridge;

import app.dispatch.core.common.util.TaskRunner;

/** The game screen's main-thread runner: runs the command on the main looper (see TaskRunner). */
public final class MainThreadRunner {

    private MainThreadRunner() {}

    public static void post(Runnable command) {
        TaskRunner.runOnMainThread(command);
    }
}
