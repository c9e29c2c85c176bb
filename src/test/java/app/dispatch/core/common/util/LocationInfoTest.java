/*
 * Runs a loopback HttpServer that answers each request with a fixed JSON body and counts the
 * requests, and points HttpRequest at it through the HttpRequest.SERVER_SETTING system property.
 * The test checks that LocationInfo.fetchIfAbsent sends no request while an answer is already
 * stored under key(202). The server starts before each test and stops after it, and the property
 * is cleared then, so later tests are not sent to a closed port.
 */
package app.dispatch.core.common.util;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.common.base.util.PrefsStore;
import app.dispatch.core.common.net.HttpRequest;
import app.text.codec.table.data.PayBaseManager;
import app.text.codec.table.data.StringTable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationInfoTest {

    private HttpServer server;
    /**
     * The handler runs on a server thread while the test reads the count, so an AtomicInteger
     * carries the count safely between them.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Every JSON field and preference key here comes from PayBaseManager by index.
     */
    private static String key(int i) {
        return PayBaseManager.decode(new byte[]{}, i);
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body;
            try {
                // JSONObject.put declares a checked JSONException, which the handler lambda cannot
                // throw, hence the wrapping.
                body = new JSONObject().put(key(170), "10.0.0.7").put(key(233), "Hangzhou").put(key(127), "ZJ")
                        .toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The length sent in the headers is the UTF-8 byte count, not the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // HttpRequest reads its base URL from this property, so it must be set before the code
        // under test sends a request.
        System.setProperty(HttpRequest.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpRequest.SERVER_SETTING);
        server.stop(0);
    }

    @Test
    public void noRequestWhileAnAnswerIsStored() throws Exception {
        // Any value under key(202) counts as a stored answer.
        PrefsStore.putString(key(202), "stored");
        new LocationInfo().fetchIfAbsent();
        // The wait gives a request made off the test thread time to reach the server before the
        // count is checked.
        Thread.sleep(300);
        assertEquals(0, requests.get());
    }
}
