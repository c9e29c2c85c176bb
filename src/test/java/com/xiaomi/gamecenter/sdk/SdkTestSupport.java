/*
 * Puts the SDK's static state back to a signed-out, unconnected start, and pumps the Robolectric
 * main looper until a condition holds. reset clears the platform facade's static fields and tells
 * the float manager that login failed. It then uses reflection to wipe the connection singleton's
 * service, state and latch. await idles the main looper in 10 ms steps, for up to 10 s.
 */
package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Resets the SDK's singletons between tests and waits for its background work. */
final class SdkTestSupport {
    private SdkTestSupport() {}

    static void reset() throws Exception {
        set(MiCommplatform.class, null, "instance", null);
        MiCommplatform.appInfo = null;
        MiCommplatform.sApplication = null;
        MiCommplatform.IS_LOGGED_IN = false;
        MiCommplatform.crashNotice = null;
        MiCommplatform.foregroundActivity = null;
        // The float manager is a singleton that lives across tests, so it gets the same
        // failed-login signal as the cleared facade fields.
        com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager.getInstance().onLoginFailed();
        SDKConnection connection = SDKConnection.getInstance();
        set(SDKConnection.class, connection, "service", null);
        set(SDKConnection.class, connection, "connectState", SDKConnection.STATE_NOT_CONNECTED);
        set(SDKConnection.class, connection, "connectLatch", null);
    }

    /**
     * target is null for a static field, as with the facade's instance. getDeclaredField only
     * finds fields declared on type itself, so an inherited or renamed field throws
     * NoSuchFieldException.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper until {@code done} holds (background tasks post to it), at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any work posted by the step that made done true, and it also runs
        // after a timeout. await never fails on its own, so the caller's next assertion is what
        // reports a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
