package app.sdk.stats.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.UUID;

import app.core.common.shared.lifecycle.ActivityHolder;
import app.sdk.stats.app.report.AdManager;

/**
 * A run of the app as the stats reporter sees it: a session id, and every activity's resume and pause handed to
 * the reporter (which counts the game screens' time).
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private String sessionId = "";
    private Application registered;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public synchronized void initSession() {
        sessionId = UUID.randomUUID().toString();
        AdManager.scaleType().initFirstLaunch();
        Application app = ActivityHolder.application;
        if (app == null || app == registered) {
            return;
        }
        registered = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) { AdManager.scaleType().onActivityResumed(a); }
            @Override public void onActivityPaused(Activity a) { AdManager.scaleType().onActivityPaused(a); }
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }
}
