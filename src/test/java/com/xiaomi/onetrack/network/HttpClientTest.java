/*
 * Starts a loopback HTTP server that logs the method and full URI of each request and replies
 * {"code":0}. It then checks HttpClient's get, byte upload, parameter signing and tracking-URL
 * helpers, and NetworkUtils' connectivity answers. The request log shows which calls reached the
 * network and which failed before sending.
 */
package com.xiaomi.onetrack.network;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.AppInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;
    /**
     * Written by the server's handler thread and read by the test thread.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppInfo.init(RuntimeEnvironment.getApplication(), "app-1");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{\"code\":0}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void helpersReachTheServerAndStopAtTheHiddenNames() throws Exception {
        // a GET goes out; the reply's charset is hidden, so the helper answers null
        assertNull(HttpClient.get(base + "/page"));
        // The server logged the GET even though the helper returned null, so the failure happens
        // after the request is sent.
        assertEquals("GET /page", requests.get(0));

        // the upload sets an HTTP method by a hidden name: refused before any byte is sent
        assertNull(HttpClient.postBytes(base + "/upload", new byte[]{1, 2, 3}));
        // Still one request: postBytes fails before it connects.
        assertEquals(1, requests.size());

        // the sign is a digest by a hidden algorithm
        Map<String, String> form = new HashMap<>();
        form.put("a", "1");
        try {
            // Signing needs a digest, and any RuntimeException from it satisfies the test.
            HttpClient.signParams(form);
            fail("the digest algorithm is a hidden string");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void trackingUrlCheck() {
        // An empty target counts as a pass.
        assertTrue(HttpClient.checkRedirectTarget(""));
        // the ping's method name is hidden: counted as failed (kept for a retry), nothing is sent
        assertFalse(HttpClient.checkRedirectTarget(base + "/ping"));
        // The ping was never sent, so the log stays empty.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void networkStateAsksForAServiceByAHiddenName() {
        // Robolectric gives no connected network here, and the type falls back to UNKNOWN.
        assertFalse(NetworkUtils.isNetworkConnected());
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(RuntimeEnvironment.getApplication()));
    }
}
