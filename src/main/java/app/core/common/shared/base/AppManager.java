package app.core.common.shared.base;

import android.content.Context;
import android.content.Intent;

import app.core.common.shared.lifecycle.ActivityHolder;

/** Brings the game screen up with a launch intent, from an activity or (given null) the application. */
public final class AppManager {

    public static final String GAME_SCREEN = "com.zenbevio.bridge.UnityBridgeActivity";

    private AppManager() {}

    public static void launch(Context context, Intent source) {
        Context from = context != null ? context : ActivityHolder.context();
        Intent intent = source != null ? new Intent(source) : new Intent();
        intent.setClassName(from, GAME_SCREEN);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
