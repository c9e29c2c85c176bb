package app.analytics.core.runtime.state;

import com.zenbevio.bridge.AppConfig;
import com.zenbevio.bridge.ServerClock;

/** The game screen's running components; set when the SDK manager takes the screen, null before. */
public final class GameComponents {

    public static ServerClock serverClock;
    public static AppConfig gameConfig;

    private GameComponents() {}
}
