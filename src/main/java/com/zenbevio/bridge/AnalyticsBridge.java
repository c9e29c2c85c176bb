package com.zenbevio.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import app.core.common.base.util.Logger2;

/**
 * The SDK manager: one singleton behind the game screen (the calls also name it GameSdkManager and SdkBridge)
 * that routes each call of the game to its part.
 */
public class AnalyticsBridge {

    private static final AnalyticsBridge INSTANCE = new AnalyticsBridge();

    private static final String TAG = "AnalyticsBridge";

    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private Application application;
    private Activity activity;

    public static AnalyticsBridge getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }

    public HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }

    // Application and activity hooks (app.history.AppManager calls them through the Application).

    public void init() {
        Logger2.log(TAG, "init");
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        Logger2.log(TAG, "applicationAttachBaseContext");
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        Logger2.log(TAG, "applicationOnCreate");
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        Logger2.log(TAG, "activityOnCreate " + activity.getClass().getName());
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        Logger2.log(TAG, "activityOnResume " + activity.getClass().getName());
    }

    public void activityOnPause(Activity activity) {
        Logger2.log(TAG, "activityOnPause " + activity.getClass().getName());
    }

    public void activityOnDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
        Logger2.log(TAG, "activityOnDestroy " + activity.getClass().getName());
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }
}
