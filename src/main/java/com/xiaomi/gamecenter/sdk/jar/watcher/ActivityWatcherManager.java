package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.common.shared.lifecycle.ActivityHolder;

/**
 * Feeds the registered {@link ActivityWatcher}s from the app's activity lifecycle: the app comes to front with its
 * first started screen and goes to back with its last stopped one; it exits when its last screen is destroyed.
 */
public final class ActivityWatcherManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityWatcherManager instance;

    private final List<ActivityWatcher> watchers = new CopyOnWriteArrayList<>();
    private final Application application;
    private final String processName;
    private int created;
    private int started;

    private ActivityWatcherManager(Application application) {
        this.application = application;
        processName = Application.getProcessName();
        if (ActivityHolder.current() != null) {
            // registered while a screen is in front (the game screen that asked for the SDK)
            created = 1;
            started = 1;
        }
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Starts feeding {@code watcher} from {@code application}'s screens (once per watcher). */
    public static synchronized void register(Application application, ActivityWatcher watcher) {
        if (instance == null || instance.application != application) {
            instance = new ActivityWatcherManager(application);
        }
        if (!instance.watchers.contains(watcher)) {
            instance.watchers.add(watcher);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (ActivityWatcher watcher : watchers) {
                watcher.onProcessStarted(processName);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityWatcher watcher : watchers) {
            watcher.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityWatcher watcher : watchers) {
            watcher.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (ActivityWatcher watcher : watchers) {
                watcher.onProcessStopped(processName);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (created > 0 && --created == 0) {
            for (ActivityWatcher watcher : watchers) {
                watcher.onAppExit();
            }
        }
    }
}
