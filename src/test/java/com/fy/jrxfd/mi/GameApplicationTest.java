/*
 * Checks what the Application subclass does while Robolectric starts it: a startup task logs two
 * messages under a decoded tag, and lifecycle hooks pass application and activity events to
 * AnalyticsBridge, which tracks the current activity. The logs helper keeps, in logged order, the
 * messages whose tag ends with the given text.
 */
package com.fy.jrxfd.mi;

import android.app.Activity;

import com.zenbevio.bridge.AnalyticsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import sdk.internal.internal.common.common.StringDecoder;
import sdk.internal.internal.common.common.StringDecoder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    private static List<String> logs(String tagEnd) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.endsWith(tagEnd)).map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void theApplicationRunsTheStartupTask() {
        // The tag and both expected messages come from decoders. Exactly two messages must carry
        // that tag, so one more from any other start step fails the size check.
        String appKey = StringDecoder2.client(new byte[] {}, 43);
        List<String> messages = logs(appKey);
        assertEquals(2, messages.size());
        assertEquals(StringDecoder.timer(new byte[] {}, 73), messages.get(0)); // init, from attachBaseContext
        assertEquals(StringDecoder.timer(new byte[] {}, 8), messages.get(1)); // onCreate
    }

    @Test
    public void lifecycleHooksReachTheSdkManager() {
        AnalyticsBridge sdk = AnalyticsBridge.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), sdk.getApplication());
        assertTrue(logs("AnalyticsBridge").containsAll(List.of("applicationAttachBaseContext", "init", "applicationOnCreate")));

        // setup runs create, start and resume, after which the bridge reports this activity as
        // current; destroying it must reset that to null.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertSame(screen.get(), sdk.getCurrentActivity());
        screen.pause().stop().destroy();
        assertNull(sdk.getCurrentActivity());
        assertTrue(logs("AnalyticsBridge").containsAll(List.of("activityOnCreate android.app.Activity",
                "activityOnResume android.app.Activity", "activityOnPause android.app.Activity",
                "activityOnDestroy android.app.Activity")));
    }
}
