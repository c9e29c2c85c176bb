package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** The float button over the game: told of the player's sign-in state by the SDK. */
public final class MiFloatManager {
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    private volatile boolean loggedIn;

    private MiFloatManager() {}

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void onLogin() {
        loggedIn = true;
    }

    public void onLoginSucceeded() {
        loggedIn = true;
    }

    public void onLoginFailed() {
        loggedIn = false;
    }
}
