package com.xiaomi.sdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import core.plugin.common.plugin.SdkRoot;

/** Lets a test drive the platform SDK alone: the game screen's channel stops its own background sign-ins. */
public final class ChannelTestSupport {
    private ChannelTestSupport() {}

    /** The channel of the last game screen stops its background work and goes. */
    public static void stopChannel() {
        XiaomiSdkPlugin previous = (XiaomiSdkPlugin) SdkRoot.getInstance().getChannel();
        if (previous != null) {
            previous.statusPoller.cancelTask(true);
            previous.mainScheduler.shutdownNow();
            previous.exitPollingAndStop();
            SdkRoot.getInstance().setChannel(null);
        }
    }

    /**
     * Ends what a test's game screens leave for the next test: the screens go (and leave the event bus), the channel
     * stops its background work, the SDK is no longer busy, and the event bus's queued main-thread deliveries drain.
     */
    public static void endGames(ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) {
            if (screen != null && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        stopChannel();
        MiCommplatform.getInstance().setTouch(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a sign-in or purchase under way in the SDK has ended (at most 10 s). */
    public static void awaitSdkIdle() throws Exception {
        Field touch = MiCommplatform.class.getDeclaredField("touch");
        touch.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (touch.getBoolean(MiCommplatform.getInstance()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
