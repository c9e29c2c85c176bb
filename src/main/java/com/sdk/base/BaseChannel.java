package com.sdk.base;

import android.app.Activity;
import android.content.Context;

import app.core.common.base.util.Logger2;
import core.plugin.common.plugin.PageEntry;

/**
 * The plugin framework's channel: one platform (login, pay, exit) behind the game. The framework loads it
 * ({@link core.plugin.common.plugin.SdkRoot}), asks it to init, hands it purchases and forwards the activity
 * callbacks; the channel answers init and pay results here.
 */
public abstract class BaseChannel {

    private static final String TAG = "BaseChannel";

    /** Where a channel's pay results go. */
    public interface PayListener {
        void onPayResult(PageEntry entry);
    }

    private Context context;
    private boolean initialized;
    private PayListener payListener;

    public abstract String getPluginName();

    public abstract boolean initSdk(Context context);

    public abstract void startPurchase(Activity activity, PageEntry entry);

    public abstract int getChannelId();

    public abstract int getChannelType();

    public boolean isInitialized() {
        return initialized;
    }

    /** Takes the channel's context; false without one. */
    public boolean initChannel(Context context) {
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext();
        return true;
    }

    public void onInitSuccess() {
        initialized = true;
        Logger2.log(TAG, "channel " + getChannelId() + " initialised");
    }

    public Context getContext() {
        return context;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /** A purchase ended: its status and message go to the framework's pay listener. */
    public void onPayResult(PageEntry entry) {
        Logger2.log(TAG, "pay result " + entry);
        PayListener listener = payListener;
        if (listener != null) {
            listener.onPayResult(entry);
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }
}
