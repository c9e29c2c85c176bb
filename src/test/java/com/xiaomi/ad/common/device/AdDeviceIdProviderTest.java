package com.xiaomi.ad.common.device;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringprotect.runtime.support.codec.strings.SecondaryStringDecoder;
import stringprotect.runtime.support.codec.strings.StringDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The ad device id, read through its provider. */
@RunWith(RobolectricTestRunner.class)
public class AdDeviceIdProviderTest {

    @Test
    public void deviceIdIsReadOnceAndCached() {
        Context app = RuntimeEnvironment.getApplication();
        ReflectiveDeviceId.instance = null;
        String id = new AdDeviceIdProvider().getDeviceId(app);
        ReflectiveDeviceId reader = ReflectiveDeviceId.instance;
        assertEquals(id, new AdDeviceIdProvider().getDeviceId(app));
        assertSame(reader, ReflectiveDeviceId.getInstance(app));
        // The source class is named by a hidden string, so the reader gives its fallback value, and caches it.
        assertEquals(StringDecoder.decode(new byte[]{}, 93), id);
        assertEquals(id, app.getSharedPreferences(SecondaryStringDecoder.decode(new byte[]{}, 105), Context.MODE_PRIVATE)
                .getString(StringDecoder.decode(new byte[]{}, 144), null));
        assertTrue(AdDeviceIdProvider.isSupported());
    }
}
