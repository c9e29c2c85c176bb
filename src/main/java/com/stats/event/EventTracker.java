package com.stats.event;

import android.content.Context;

import java.util.HashMap;

import app.core.common.base.util.Logger2;

/** The plugin framework's event tracker: each event with its arguments goes to the log. */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {}

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void event(Context context, String name) {
        event(context, name, new HashMap<String, String>());
    }

    public void event(Context context, String name, HashMap<String, String> args) {
        Logger2.log(TAG, "event " + name + " " + args);
    }
}
