package app.main.feature.history.ads;

import com.zenbevio.bridge.AnalyticsBridge;

import app.core.common.base.util.Logger2;

/** The start-up display: once the start-up gate's flag is set, each start opens the splash ad. */
public class DisplayManager {

    private static DisplayManager instance;

    public static synchronized DisplayManager getInstance() {
        if (instance == null) {
            instance = new DisplayManager();
        }
        return instance;
    }

    /** Opens the splash ad through the game screen's ad adapter (the SDK manager's). */
    public void show() {
        Logger2.i("DisplayManager", "start-up display: splash");
        AnalyticsBridge.getInstance().openSplash();
    }
}
