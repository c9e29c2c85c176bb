package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens one of the SDK's screens, registered under a key, for a result: the screen answers through
 * {@link #finishAction} and the caller's {@link Callback} gets the code and data.
 */
public final class ActionTransferUtils {
    public static final String EXTRA_ACTION_ID = "action_id";
    /** Answer when no screen is registered under the key. */
    public static final int NO_SCREEN = -1;

    public interface Callback {
        void onResult(int resultCode, Bundle data);
    }

    private static final Map<String, Class<? extends Activity>> screens = new HashMap<>();
    private static final Map<Integer, Callback> pending = new HashMap<>();
    private static int nextId = 1;

    private ActionTransferUtils() {}

    public static synchronized void register(String key, Class<? extends Activity> screen) {
        screens.put(key, screen);
    }

    public static void startAction(Activity activity, String key, ActionTransfor.DataAction action, Callback callback,
            boolean newTask) {
        Class<? extends Activity> screen;
        int id;
        synchronized (ActionTransferUtils.class) {
            screen = screens.get(key);
            id = nextId++;
            if (screen != null && activity != null) {
                pending.put(id, callback);
            }
        }
        if (screen == null || activity == null) {
            callback.onResult(NO_SCREEN, null);
            return;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtras(action.bundle);
        intent.putExtra(EXTRA_ACTION_ID, id);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Called by a screen with its answer; the screen is then finished. */
    public static void finishAction(Activity screen, int resultCode, Bundle data) {
        Callback callback;
        synchronized (ActionTransferUtils.class) {
            callback = pending.remove(screen.getIntent().getIntExtra(EXTRA_ACTION_ID, -1));
        }
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
        screen.finish();
    }
}
