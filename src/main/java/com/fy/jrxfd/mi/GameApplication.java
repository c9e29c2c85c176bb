package com.fy.jrxfd.mi;

import android.app.Application;

import app.core.common.shared.lifecycle.ActivityHolder;

/** The app's Application: hands itself to the activity holder that the launcher initialises. */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHolder.application = this;
        app.sdk.core.app.common.EventReporter.getInstance().init(this);
        app.sdk.stats.app.report.AdManager.scaleType().init(this);
    }
}
