/*
 * Runs a loopback HTTP server that records each request's method and path and answers 200 with {}.
 * The SDK's server setting is pointed at it through a system property. The tests check which
 * requests the config fetcher, the report uploader and the event uploader actually send. tearDown
 * clears the property and stops the server, so later tests do not reach a closed port.
 */
package com.xiaomi.onetrack.config;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.TimeUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigRequestTest {
    private HttpServer server;
    /**
     * The server's handler thread appends while the test thread reads, so the list must tolerate
     * concurrent access.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppInfo.init(RuntimeEnvironment.getApplication(), "app-1");
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(KeyProvider.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(KeyProvider.SERVER_SETTING);
        server.stop(0);
    }

    @Test
    public void configFetchesReachTheConfigEndpoint() {
        // A next refresh time of 0 lets fetchNow go ahead at once.
        TimeUtils.setNextRefreshTime(0);
        ConfigFetcher.fetchNow();
        List<String> names = new ArrayList<>();
        names.add("login");
        ReportUploader.uploadList(names);

        // both requests arrive; the form's charset, the HTTP method names and the reply's charset are hidden
        // strings, so the form goes out as a bare GET and the reply is not read
        assertEquals(2, requests.size());
        for (String request : requests) {
            assertEquals("GET /track/config", request);
        }
        // The reply is not read, so the next refresh time stays at the 0 set above.
        assertEquals(0, TimeUtils.getNextRefreshTime());
    }

    @Test
    public void uploadStopsAtTheQueueBeforeAnyRequest() {
        // uploadEvents(2) reports true, yet the server log stays empty.
        assertTrue(EventUploader.getInstance().uploadEvents(2));
        assertTrue(requests.isEmpty());
    }
}
