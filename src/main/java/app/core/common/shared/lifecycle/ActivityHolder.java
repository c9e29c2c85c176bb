package app.core.common.shared.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Holds the application and tracks the activity in front, for code that has no context of its own. */
public final class ActivityHolder {

    public static Application application;
    private static Activity current;
    private static Application registered;

    private ActivityHolder() {}

    /** Starts tracking the activities of the application (once for each application). */
    public static synchronized void corePoolSize() {
        if (registered == application || application == null) {
            return;
        }
        registered = application;
        current = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { current = a; }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) { current = a; }
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) { if (current == a) current = null; }
        });
    }

    public static Context context() {
        return application;
    }

    public static Activity current() {
        return current;
    }
}
