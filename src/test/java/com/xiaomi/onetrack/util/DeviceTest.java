/*
 * Tests the device identity helpers under Robolectric. Model and manufacturer come straight from
 * Build. IMEI and serial are empty without the phone-state permission, and the hashed IMEI list
 * stays empty even with it. OaidProvider refuses lookups on the main thread and reads a
 * Settings.Global entry from other threads. A provider that has had three empty lookups answers
 * empty from then on. The lookups run on a worker thread so they are not refused.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the call on a new single-thread executor and waits at most 10 s, so OaidProvider sees a
     * thread other than the main one.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void deviceProperties() {
        assertEquals(Build.MODEL, DeviceUtil.getModel());
        assertEquals(Build.MANUFACTURER, DeviceUtil.getManufacturer());
        // no phone permission: no identifiers
        assertEquals("", DeviceUtil.getImei(app));
        // Without READ_PHONE_STATE both identifiers are empty strings.
        assertEquals("", DeviceUtil.getSerialNumber(app));

        // with it, the id lookups name hidden classes: the list stays empty and asking again does not fail
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Calling twice shows the first empty result leaves no failure behind.
        assertTrue(DeviceUtil.getHashedImeiList(app).isEmpty());
        assertTrue(DeviceUtil.getHashedImeiList(app).isEmpty());
    }

    @Test
    public void oaidFromTheSystemSettingsAtMostThreeLookups() throws Exception {
        OaidProvider provider = new OaidProvider();
        // refused on the main thread (the lookups block)
        assertEquals("", provider.getOaid(app));

        // the id provider and the identifier service are absent here, then the settings are read
        assertEquals("", offMainThread(() -> provider.getOaid(app)));
        Settings.Global.putString(app.getContentResolver(), SettingsOaidHelper.KEY, "oaid-1");
        // With the key set, the same provider returns the stored value.
        assertEquals("oaid-1", offMainThread(() -> provider.getOaid(app)));

        OaidProvider exhausted = new OaidProvider();
        Settings.Global.putString(app.getContentResolver(), SettingsOaidHelper.KEY, "");
        // A fresh provider has three lookups find an empty setting.
        for (int i = 0; i < 3; i++) {
            assertEquals("", offMainThread(() -> exhausted.getOaid(app)));
        }
        Settings.Global.putString(app.getContentResolver(), SettingsOaidHelper.KEY, "oaid-2");
        // After those three misses, the provider answers "" even though the setting now holds
        // "oaid-2".
        assertEquals("", offMainThread(() -> exhausted.getOaid(app)));
    }

    @Test
    public void oaidOnTheMainThreadFailsLoudlyInDebug() {
        // debugEnabled is a static flag, so the finally block turns it off again for the other
        // tests.
        Logger2.debugEnabled = true;
        try {
            // With debug on, the main-thread refusal becomes an IllegalStateException.
            new OaidProvider().getOaid(app);
            fail("main-thread lookups are refused");
        } catch (IllegalStateException expected) {
        } finally {
            Logger2.debugEnabled = false;
        }
    }
}
