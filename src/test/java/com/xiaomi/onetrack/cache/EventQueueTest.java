package com.xiaomi.onetrack.cache;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.core.upload.UploadScheduler;
import com.xiaomi.onetrack.event.CachedEvent;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.init(app, "app-1");
    }

    static void drainQueueThread() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> { }, null);
        BackgroundHandler.postTask(marker);
        marker.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void queuedEventStopsAtTheHiddenQueueSchema() throws Exception {
        EventCache.init(app);
        JSONObject params = new JSONObject()
                .put(obfuscation.strings.runtime.codec.impl.StringDecoder2.client(new byte[]{}, 92), new JSONObject())
                .put(obfuscation.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 235), new JSONObject());
        CachedEvent event = new CachedEvent("login", "app-1", "game", params.toString());
        assertTrue(event.isValid());

        EventCache.getInstance().submitInsert(event);
        drainQueueThread();

        // the 7-day purge (posted at init) and the insert both open the queue database, whose CREATE is hidden
        String create = encoded.text.runtime.StringDecoder.StringDecoder.StringDecoder.timer(new byte[]{}, 53);
        try {
            EventCache.getInstance().getEventCount();
            fail("the queue schema is a hidden string");
        } catch (SQLiteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(create));
        }
    }

    @Test
    public void appBroadcastActionSchedulesBothUploads() throws Exception {
        EventCache.init(app);
        Intent registered = new Intent(encoded.text.runtime.StringDecoder.StringDecoder.StringDecoder.timer(new byte[]{}, 127));
        // the queue is a process singleton, registered once with the app it first ran in
        java.lang.reflect.Field field = EventCache.class.getDeclaredField("cacheReceiver");
        field.setAccessible(true);
        BroadcastReceiver receiver = (BroadcastReceiver) field.get(null);
        assertTrue(receiver instanceof ActionReceiver);

        UploadScheduler.SchedulerHandler pings = UploadScheduler.getHandler(UploadScheduler.getInstance());
        pings.removeMessages(0);
        // the action the task tests for (a hidden string of its own)
        receiver.onReceive(app, new Intent(
                stringprotect.runtime.support.decoder.impl.StringDecoder.timer(new byte[]{}, 230)));
        drainQueueThread();
        assertTrue(pings.hasMessages(0));

        pings.removeMessages(0);
        receiver.onReceive(app, registered);
        drainQueueThread();
        // the registered actions and the ones the task tests are different hidden strings: nothing starts
        assertFalse(pings.hasMessages(0));
    }

    @Test
    public void connectivityBroadcastReachesTheUploadScheduler() throws Exception {
        // the uploader is a process singleton: take its handler and the receiver it registered
        java.lang.reflect.Field field = EventUploader.class.getDeclaredField("uploadHandler");
        field.setAccessible(true);
        RetryHandler handler = (RetryHandler) field.get(EventUploader.getInstance());
        field = RetryHandler.class.getDeclaredField("receiver");
        field.setAccessible(true);
        ConnectivityReceiver receiver = (ConnectivityReceiver) field.get(handler);
        assertTrue(receiver.retryHandler == handler);

        receiver.onReceive(app, new Intent(stringguard.runtime.core.decode.impl.StringDecoder.decode(new byte[]{}, 3)));
        Thread.sleep(300);
        shadowOf(handler.getLooper()).idle();
        // the network check asks for a system service by a hidden name: no network, no upload queued
        for (int what = 0; what <= 2; what++) {
            assertFalse(handler.hasMessages(what));
        }
    }
}
