package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** What the SDK watches of the app's screens: the app in front or not, a screen resumed or paused, the app left. */
public interface ActivityWatcher {
    void onProcessStarted(String processName);

    void onProcessStopped(String processName);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAppExit();
}
