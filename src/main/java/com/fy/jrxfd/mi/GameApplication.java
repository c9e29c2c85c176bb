package com.fy.jrxfd.mi;

import android.app.Application;

import com.belviren.NativeBridge;

import app.core.common.shared.lifecycle.ActivityHolder;
import app.dispatch.logging.StringDecoder2;

/**
 * The app's Application: hands itself to the activity holder that the launcher initialises, and gives the native
 * bridge its listener (the app's log manager).
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHolder.application = this;
        ActivityHolder.corePoolSize();
        NativeBridge.setListener(StringDecoder2.timer());
    }
}
