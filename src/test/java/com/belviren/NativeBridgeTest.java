/*
 * Calls NativeBridge.log as the native library would, then scans the captured logs for a WARN
 * entry whose tag and message end with the values passed, which lets the listener add a prefix to
 * either.
 */
package com.belviren;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** The native library's up-call, as the library makes it once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {

    @Test
    public void upCallReachesTheListenerTheAppSet() {
        NativeBridge.log(Log.WARN, "engine", "texture cache full");
        boolean seen = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            seen |= item.type == Log.WARN && item.tag.endsWith("engine") && item.msg.endsWith("texture cache full");
        }
        assertTrue(seen);
    }
}
