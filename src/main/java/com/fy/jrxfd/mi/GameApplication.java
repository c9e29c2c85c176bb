/*
 * Starts the app in two phases that follow the Application lifecycle. attachBaseContext builds the
 * start-up tasks from the manifest, calls their init, then looks up every TaskRunner through
 * ServiceManager and attaches each one. onCreate fills the activity holder and the native bridge's
 * listener, calls the tasks' onCreate, then each runner's init and onApplicationCreate, and
 * finally forwards four activity events to the runners. In both phases tasks come before runners,
 * and the task order fixed once in loadTasks is kept.
 */
package com.fy.jrxfd.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.launch.StartupTask;
import com.belviren.NativeBridge;

import java.util.ArrayList;
import java.util.List;

import app.core.common.base.util.Logger2;
import app.core.common.shared.lifecycle.ActivityHolder;
import app.core.platform.util.service.ServiceManager;
import app.core.platform.util.service.lifecycle.TaskRunner;
import app.dispatch.logging.LogManager;

/**
 * The app's Application: hands itself to the activity holder that the launcher initialises, gives the native
 * bridge its listener (the app's log manager), runs the start-up
 * tasks named in the manifest's meta-data (value {@value #STARTUP_TASK}), higher priority first, and calls the
 * lifecycle hooks ({@link TaskRunner}) that the service tables register on its own and its activities' events.
 */
public class GameApplication extends Application {

    static final String STARTUP_TASK = "startup_task";
    private static final String TAG = "GameApplication";

    /**
     * Filled once in attachBaseContext and read again in onCreate.
     */
    private final List<StartupTask> tasks = new ArrayList<>();
    /**
     * Starts empty so the loops have a list to walk; attachBaseContext replaces it with the
     * ServiceManager result, which the activity callbacks then read.
     */
    private List<TaskRunner> runners = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        tasks.addAll(loadTasks(base));
        for (StartupTask task : tasks) {
            task.init(this, base);
        }
        runners = ServiceManager.getAll(TaskRunner.class);
        for (TaskRunner runner : runners) {
            runner.ensureInstance();
            runner.attachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The holder gets the application before any task or runner onCreate runs.
        ActivityHolder.application = this;
        ActivityHolder.corePoolSize();
        NativeBridge.setListener(LogManager.timer());
        for (StartupTask task : tasks) {
            task.onCreate(this);
        }
        for (TaskRunner runner : runners) {
            runner.init(this);
            runner.onApplicationCreate(this);
        }
        // Only create, resume, pause and destroy reach the runners; started, stopped and
        // save-state are ignored.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { for (TaskRunner r : runners) r.onActivityCreate(a); }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) { for (TaskRunner r : runners) r.onActivityResume(a); }
            @Override public void onActivityPaused(Activity a) { for (TaskRunner r : runners) r.onActivityPause(a); }
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) { for (TaskRunner r : runners) r.onActivityDestroy(a); }
        });
    }

    private static List<StartupTask> loadTasks(Context base) {
        List<StartupTask> list = new ArrayList<>();
        Bundle meta = null;
        try {
            // Without GET_META_DATA the metaData bundle comes back null. If the lookup fails, meta
            // stays null and no tasks are loaded.
            meta = base.getPackageManager().getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.w(TAG, "no application info: " + e);
        }
        if (meta != null) {
            for (String name : meta.keySet()) {
                // Each key is taken as a class name, and its value must equal "startup_task"
                // exactly; other meta-data entries are skipped.
                if (STARTUP_TASK.equals(meta.get(name))) {
                    try {
                        // Needs a public no-argument constructor. A missing class, a failing
                        // constructor or a class that is not a StartupTask is logged and skipped,
                        // and the other tasks still load.
                        list.add((StartupTask) Class.forName(name).getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException | ClassCastException e) {
                        Logger2.e(TAG, "start-up task " + name + " not created", e);
                    }
                }
            }
        }
        // Sorts by descending priority: priorities 5, 10 and 1 run as 10, 5, 1. Integer.compare
        // avoids the overflow that subtracting two priorities could cause.
        list.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        return list;
    }
}
