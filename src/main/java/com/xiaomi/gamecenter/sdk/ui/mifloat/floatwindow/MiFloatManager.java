package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import java.lang.ref.WeakReference;

/** The float button over the game: told of the player's sign-in state by the SDK. */
public final class MiFloatManager {
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    private volatile boolean loggedIn;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean shown;
    private boolean redPoint;
    private boolean marqueePaused;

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

    /** The game screen the float is shown over. */
    public Activity getActivity() {
        return activity.get();
    }

    public boolean isShown() {
        return shown;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public boolean isMarqueePaused() {
        return marqueePaused;
    }

    /** A game screen came to front: the float shows over it. */
    public void onResume(Activity current) {
        activity = new WeakReference<>(current);
        shown = true;
        marqueePaused = false;
    }

    /** The game screen paused: the float's messages pause with it. */
    public void onPause() {
        MiMsgManager.getInstance().onPause();
    }

    public void showRedPoint() {
        redPoint = true;
    }

    public void hideRedPoint() {
        redPoint = false;
    }

    public void pauseMarquee() {
        marqueePaused = true;
    }

    public void hide() {
        shown = false;
    }

    public void dismiss() {
        shown = false;
        redPoint = false;
    }

    /** The game exits: the float lets its screen go. */
    public void release() {
        dismiss();
        activity = new WeakReference<>(null);
    }
}
