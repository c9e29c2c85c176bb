package app.analytics.bridge.init;

import android.app.Activity;

import app.core.common.base.util.Logger2;
import app.core.common.shared.lifecycle.ActivityHolder;

/** Hands the game screen to the SDK layer when it starts: the SDKs find their activity through it. */
public final class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {}

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        if (ActivityHolder.application == null) {
            ActivityHolder.application = activity.getApplication();
        }
        Logger2.log("SdkInitializer", "attach " + activity.getClass().getName());
    }
}
