package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The SDK's message display over the game: starts when a game screen comes to front, pauses with it, stops when
 * released; hands each message to its listener and shows the marquee text.
 */
public class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();

    private MiMsgListener listener;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean running;
    private String marquee;

    private MiMsgManager() {}

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void setMsgListener(MiMsgListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void onResume(Activity current) {
        activity = new WeakReference<>(current);
        if (!running) {
            running = true;
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    public void onPause() {
        if (running) {
            running = false;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /** Stops the display (the message channel was released). */
    public void stop() {
        running = false;
        marquee = null;
        if (listener != null) {
            listener.onStop();
        }
    }

    public void onMessage(MiMsgEntity entity) {
        if (listener != null) {
            listener.onMessage(entity);
        }
    }

    public void forgetActivity() {
        activity = new WeakReference<>(null);
    }

    public String getMarquee() {
        return marquee;
    }

    public void clearMarquee() {
        marquee = null;
    }

    public void showMarquee(String text) {
        marquee = text;
    }
}
