/*
 * Tests the singleton hub that StringDecoder.getInstance returns, which Message.obtain uses as a
 * message target. Messages sent to it are handled on the main looper, so each test idles the
 * looper before checking. Callbacks added with addCallback are called for each message with the
 * newest first; removeCallback stops further calls, and getSize counts the registered callbacks.
 */
package app.dispatch.core.base;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageHubTest {

    @Test
    public void registeredCallbacksReceiveEachMessageNewestFirst() {
        List<String> seen = new ArrayList<>();
        StringDecoder hub = StringDecoder.getInstance();
        // Each callback tags the message's what value, so the list shows both who was called and
        // in what order.
        StringDecoder.ResponseCallback first = msg -> seen.add("first:" + msg.what);
        StringDecoder.ResponseCallback second = msg -> seen.add("second:" + msg.what);
        hub.addCallback(first);
        hub.addCallback(second);
        try {
            // Message.obtain(hub, 7) sets what to 7 and the hub as target; sendMessage only queues
            // it, and the idle delivers it.
            hub.sendMessage(Message.obtain(hub, 7));
            shadowOf(Looper.getMainLooper()).idle();
            // second was added last, so it runs first.
            assertEquals(Arrays.asList("second:7", "first:7"), seen);

            hub.removeCallback(second);
            hub.sendMessage(Message.obtain(hub, 8));
            shadowOf(Looper.getMainLooper()).idle();
            // Index 2 is the first entry after the two from message 7; with second removed, only
            // first answers message 8.
            assertEquals("first:8", seen.get(2));
        } finally {
            // The hub is a process-wide singleton, so a leftover callback would raise getSize in
            // the other test.
            hub.removeCallback(first);
        }
    }

    @Test
    public void aMessageWithNoCallbackIsOnlyLogged() {
        StringDecoder hub = StringDecoder.getInstance();
        hub.sendMessage(Message.obtain(hub, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // With no callbacks registered, handling the message adds none and throws nothing.
        assertEquals(0, hub.getSize());
    }
}
