package com.app.launch;

import android.app.Application;
import android.content.Context;

/**
 * A start-up task: the Application creates each task named in the manifest's meta-data (value "startup_task"),
 * calls {@link #init} from attachBaseContext and {@link #onCreate} from onCreate, higher priority first.
 */
public abstract class StartupTask {

    public abstract void init(Application context, Context base);

    public abstract void onCreate(Application context);

    public abstract int getPriority();
}
