package core.plugin.common.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sdk.base.BaseChannel;
import com.xiaomi.sdk.bridge.XiaomiSdkPlugin;

import app.core.common.base.util.Logger2;
import core.plugin.util.util.base.ActivityHolder;
import core.plugin.util.util.game.LaunchConfig;

/**
 * The plugin framework's root: loads the app's channel and inits it on the game's activity, forwards the activity
 * callbacks to it, knows whether an activity of the app is in front, and holds the channel's exit callback.
 */
public final class SdkRoot {

    private static final String TAG = "SdkRoot";
    private static final SdkRoot INSTANCE = new SdkRoot();

    private BaseChannel channel;
    private Runnable openExitGameCallback;
    private Application registeredApp;
    private volatile int resumed;

    private SdkRoot() {}

    public static SdkRoot getInstance() {
        return INSTANCE;
    }

    /** Loads the channel (once) and inits it with the game's activity; the channel, or null when init failed. */
    public synchronized BaseChannel loadChannel(Activity gameActivity) {
        LaunchConfig.get().setGameActivityName(gameActivity.getClass().getName());
        ActivityHolder.get().setTopActivity(gameActivity);
        registerCallbacks(gameActivity.getApplication());
        if (channel == null) {
            channel = new XiaomiSdkPlugin();
            Logger2.log(TAG, "loaded channel " + channel.getChannelId());
        }
        if (!channel.initSdk(gameActivity)) {
            Logger2.w(TAG, "channel init failed");
        }
        return channel;
    }

    public BaseChannel getChannel() {
        return channel;
    }

    public void setChannel(BaseChannel channel) {
        this.channel = channel;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    /** Hands the game's exit to the channel's exit callback: false when no channel took it. */
    public boolean openExitGame() {
        Runnable callback = openExitGameCallback;
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }

    /** Whether an activity of the app is resumed. */
    public boolean isForeground() {
        return resumed > 0;
    }

    private void registerCallbacks(Application application) {
        if (application == null || application == registeredApp) {
            return;
        }
        registeredApp = application;
        resumed = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityHolder.get().setTopActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (channel != null) {
                    channel.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed++;
                ActivityHolder.get().setTopActivity(activity);
                if (channel != null) {
                    channel.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = Math.max(0, resumed - 1);
                if (channel != null) {
                    channel.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
