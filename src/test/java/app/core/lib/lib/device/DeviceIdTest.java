/*
 * Checks how DeviceId resolves its id into the timer field. When Settings.Secure.ANDROID_ID is
 * set, the id is the name-based UUID of its bytes, stored in MMKV and unchanged after the
 * singleton is rebuilt; with no ANDROID_ID, a 36-character installation id is kept under
 * "device_fallback_id" and the id is the UUID of that id followed by Build.MODEL. setUp writes
 * ANDROID_ID into Robolectric's secure settings and nulls DeviceId.retryCount, which the tests use
 * to force a fresh singleton.
 */
package app.core.lib.lib.device;

import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import app.core.common.base.util.PrefsStore;
import app.lib.lib.util.util.TextCodec;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    private static final String ANDROID_ID = "5f2c81e0a4b7d93c";
    /**
     * nameUUIDFromBytes gives a version-3, MD5-based UUID, so the same ANDROID_ID always gives the
     * same string.
     */
    private final String expected = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes()).toString();

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Without this reset the id resolved in one test would carry into the next through the
        // static field.
        DeviceId.retryCount = null;
    }

    @Test
    public void theFirstValidSourceGivesAStableStoredId() {
        DeviceId.getInstance().resolveTimer();
        assertEquals(expected, DeviceId.getInstance().timer);
        // The resolved id is also written to MMKV under the key TextCodec decodes at index 51.
        assertEquals(expected, PrefsStore.getMMKV().getString(TextCodec.decode(new byte[]{}, 51), ""));

        DeviceId.retryCount = null; // a restart
        DeviceId.getInstance().resolveTimer();
        assertEquals(expected, DeviceId.getInstance().timer);
    }

    @Test
    public void withNoSourceTheInstallationIdServes() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, null);
        DeviceId.getInstance().resolveTimer();
        String installId = PrefsStore.getString("device_fallback_id", "");
        // 36 is the length of a UUID's canonical text: 32 hex digits and 4 hyphens.
        assertEquals(36, installId.length());
        // The fallback id mixes in the device model, so the same installation id gives different
        // ids on different models.
        assertEquals(UUID.nameUUIDFromBytes((installId + android.os.Build.MODEL).getBytes()).toString(),
                DeviceId.getInstance().timer);
    }
}
