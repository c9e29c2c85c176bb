/*
 * send passes the work to TaskRunner. On that worker thread, execute builds the URL through
 * resolve, opens an HttpURLConnection and writes a form body for POST. It then reads the body from
 * the response or error stream. Every failure becomes an HttpResponse with code 0 and an empty
 * body, so the callback receives every outcome and never an exception thrown from inside execute's
 * try block.
 */
package app.dispatch.core.common.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.core.common.base.util.Logger2;
import app.dispatch.core.common.net.callback.HttpCallback;
import app.dispatch.thread.TaskRunner;

/**
 * The app's HTTP layer: sends a request on a worker thread and hands the response to the callback there.
 * The method "POST" (any case) sends the parameters as a form body; any other method is a GET with the
 * parameters in the query. The setting {@code app.http.server} (a system property such as
 * {@code http://127.0.0.1:8080}), when given, takes the place of every request's scheme, host and port.
 */
public class HttpRequest {

    public static final String SERVER_SETTING = "app.http.server";
    private static final String TAG = "HttpRequest";
    /**
     * Used for both connecting and reading; a server slower than 15 seconds yields the code-0
     * response.
     */
    private static final int TIMEOUT_MS = 15_000;
    private static final HttpRequest INSTANCE = new HttpRequest();

    public static HttpRequest getInstance() {
        return INSTANCE;
    }

    public void send(final String url, final Map<String, String> params, final HttpCallback callback,
                     final String method) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With a null callback the request is still sent and its result dropped.
                HttpResponse response = execute(url, params, method);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /** Runs the request on the calling thread. */
    public HttpResponse execute(String url, Map<String, String> params, String method) {
        // A null method means GET, since equalsIgnoreCase(null) is false.
        boolean post = "POST".equalsIgnoreCase(method);
        String query = encode(params);
        HttpURLConnection conn = null;
        try {
            String target = resolve(url);
            // GET parameters join an existing query with '&': "/a?x=1" plus {y=2} gives
            // "/a?x=1&y=2".
            if (!post && !query.isEmpty()) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body stream is closed before getResponseCode is called.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // A status of 400 or above reads the error stream, which can be null; read then
            // returns "".
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, read(in));
        } catch (Exception e) {
            Logger2.w(TAG, "request to " + url + " failed: " + e);
            // Malformed URLs, timeouts and I/O errors all end here; the cause is only logged.
            return new HttpResponse(0, "");
        } finally {
            // Runs on every path, success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * With no server setting the URL is returned unchanged. Otherwise only the raw path and query
     * survive; scheme, host, port and fragment are dropped and trailing slashes are trimmed from
     * the server. For example, the server "S/" with a URL whose path is "/v1/x" and query "a=1"
     * gives "S/v1/x?a=1".
     */
    static String resolve(String url) throws Exception {
        String server = System.getProperty(SERVER_SETTING, "");
        if (server.isEmpty()) {
            return url;
        }
        URI uri = new URI(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return server.replaceAll("/+$", "") + (path.isEmpty() || path.startsWith("/") ? path : "/" + path) + query;
    }

    /**
     * Form-encodes in the map's iteration order (a space becomes '+'), with a null value sent as
     * empty; a null or empty map gives "".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }

    /**
     * Reads to the end of the stream in 4 KB chunks, closes it and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
