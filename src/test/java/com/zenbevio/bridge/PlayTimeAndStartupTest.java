/*
 * Tests two things driven by the game screen's lifecycle: seconds spent in front build up in a
 * stored counter, and a start-up gate lets the first launch through before the splash result
 * reaches the engine on the next launch. Each session() builds, shows, backgrounds and destroys a
 * full screen. Main-looper time is advanced with Robolectric, so the counted seconds come from
 * simulated time.
 */
package com.zenbevio.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.sdk.bridge.ChannelTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.base.guard.strings.codec.StringDecoder;
import app.base.guard.strings.codec.TextDecoder;
import app.core.common.base.util.PrefsStore;
import app.core.common.shared.lifecycle.ActivityHolder;

/** The game screen's lifecycle drives the play-time counter and the start-up gate. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeAndStartupTest {

    @Before
    public void setUp() {
        ActivityHolder.corePoolSize();
    }

    /** One game-screen session in front for the given seconds. */
    private static void session(long seconds) {
        // One full screen lifetime: in front for the given seconds, then 100 s in the background,
        // then destroyed. The games end each time, so sessions do not overlap.
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        controller.pause().stop();
        // If background time were counted, the 60 + 30 sessions would total far more than 90.
        // Idling here is what shows that it is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        controller.destroy();
        ChannelTestSupport.endGames();
    }

    @Test
    public void playTimeAccumulatesAcrossRestartsWhileTheGameIsInFront() {
        session(60);
        session(30);
        // 60 s + 30 s across two separate launches must add up to 90 in each of the three stored
        // counters, so the total survives a restart.
        assertEquals(90, PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 167), 0));
        assertEquals(90, PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 159), 0));
        assertEquals(90, PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 146), 0));
    }

    /** Whether the engine received the splash's end (message 25) with the result code. */
    static boolean splashEnded(String code) {
        // The text a matching engine message must start with: the target and method, an opening
        // parenthesis, the result code, and the closing suffix.
        String call = com.zenbevio.bridge.StringDecoder.decode(new byte[]{}, 33) + "." + StringTable.decode(new byte[]{}, 52)
                + "(" + code + com.zenbevio.bridge.StringDecoder.decode(new byte[]{}, 172);
        return UnityPlayer.received.stream().anyMatch(line -> line.startsWith(call));
    }

    @Test
    public void startupGatePassesOnFirstThenItsSplashFailureReachesTheGame() {
        String flag = app.strings.codec.common.impl.StringDecoder.timer(new byte[]{}, 175);
        // An ad app id is stored before the first launch, and the gate test's outcome is checked
        // with it present.
        PrefsStore.putString(AnalyticsBridge.AD_APP_ID, "2882303761517");
        // Clears messages from earlier tests, since splashEnded searches the whole received list.
        UnityPlayer.received.clear();
        session(1);
        assertTrue(PrefsStore.getBoolean(flag, false));
        // The first launch only sets the gate flag, and no splash result with code "1" is sent
        // yet.
        assertFalse(splashEnded("1"));

        session(1);
        // On the second launch the flag is already set, and the splash result with code "1"
        // reaches the engine.
        assertTrue(splashEnded("1"));
    }
}
