package support.base.base.game;

import android.app.Activity;

import com.zenbevio.bridge.AnalyticsBridge;

import core.plugin.common.plugin.SdkRoot;

/** The game's state for the plugin framework: active while an activity of the app is in front; the game's exit. */
public final class GameState {

    private GameState() {}

    public static boolean isActive() {
        return SdkRoot.getInstance().isForeground();
    }

    /** The game exits: the SDK manager ends the game screen; another activity in front closes too. */
    public static void exitGame(Activity activity) {
        AnalyticsBridge manager = AnalyticsBridge.getInstance();
        manager.exitGame();
        if (activity != null && activity != manager.getActivity() && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
