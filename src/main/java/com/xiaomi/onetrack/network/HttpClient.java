/*
 * Sends HTTP requests over HttpURLConnection and returns response bodies as strings, and also
 * probes a redirect chain by hand. The get and post helpers all delegate to request. request
 * builds an encoded parameter string through buildQueryString and, when asked, adds a signature
 * from signParams. postBytes instead writes a raw byte body with extra headers. All of them share
 * the connect and read timeouts and log under one tag, and I/O failures come back as a null result
 * or false rather than being thrown.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.security.RemoteConfig;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class HttpClient {
    private static final String CHARSET_NAME = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 47);
    public static final String METHOD_GET = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 80);
    public static final String METHOD_POST = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 202);
    public static final String PARAM_SEPARATOR = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 167);
    public static final String FORM_CONTENT_TYPE = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 166);
    public static final String SIGN_PARAM_NAME = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 154);
    private static final String HEADER_NAME_ACCEPT = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 189);
    private static final String HEADER_NAME_CONTENT_TYPE = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 227);
    private static final String HEADER_NAME_COOKIE = u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 191);
    private static final String HEADER_NAME_LOCATION = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 242);
    private static final String HEADER_NAME_USER_AGENT = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 34);
    /**
     * Caps the redirects checkRedirectTarget takes; with 3, at most four requests are made: the
     * first URL plus three redirect targets.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Applied to every connection in this class, in milliseconds.
     */
    public static final int READ_TIMEOUT_MS = 15000;
    public static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Shared tag for the log calls in this class.
     */
    private static String LOG_TAG = u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 100);

    /**
     * Private so the class is used only through its static methods.
     */
    private HttpClient() {
    }

    /**
     * Passes no parameters, so request builds no parameter string and the addSign flag has no
     * effect.
     */
    public static String get(String url) throws IOException {
        return getWithParamsAndSign(url, null, false);
    }

    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return getWithParamsAndSign(url, params, true);
    }

    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postFormWithSign(url, params, true);
    }

    /**
     * Writes data as the whole request body and returns the response as a string. It returns null
     * on any IOException, including the one HttpURLConnection raises from getInputStream for an
     * error status. data must be non-null: its length is read for the log before the try block, so
     * a null array throws a NullPointerException to the caller. Runtime exceptions are not caught
     * here.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger2.d(LOG_TAG, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 19) + url
                + u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 237) + data.length);
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 160));
            connection.setRequestProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 235),
                    u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 21));
            // Uses the second entry of the remote token array. The array must hold at least two
            // elements, or an ArrayIndexOutOfBoundsException escapes, since only IOException is
            // caught.
            String token = RemoteConfig.getInstance().getTokens()[1];
            connection.setRequestProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 188), token);
            // Stamps the request with the current wall-clock time in milliseconds.
            connection.setRequestProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 129),
                    Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 30),
                    NetworkUtils.getNetType(AppInfo.getContext()).toString());
            connection.setRequestProperty(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 217),
                    AppInfo.getAppVersion());
            connection.setRequestProperty(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 190),
                    u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 25));
            Logger2.d(LOG_TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 181) + token);
            // Opening the output stream connects, so every setRequestProperty call has to come
            // before this line.
            outputStream = connection.getOutputStream();
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            // The status is only logged; error statuses surface as the IOException from
            // getInputStream on the next line.
            int statusCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] responseBytes = IoUtils.readFully(inputStream);
            Logger2.d(LOG_TAG, String.format(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 125), url,
                    Integer.valueOf(statusCode)));
            return new String(responseBytes, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 201));
        } catch (IOException e) {
            Logger2.e(LOG_TAG, String.format(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 66), url,
                    e.getMessage()));
            return null;
        } finally {
            // Runs on success and failure alike, so the connection is released even when the
            // method returns null.
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
            IoUtils.close(connection);
        }
    }

    /**
     * Follows redirects by hand, at most three times. Returns false on a server error
     * or a failed request, true otherwise.
     */
    public static boolean checkRedirectTarget(String url) {
        // An empty or null URL counts as acceptable and returns true without any request.
        if (TextUtils.isEmpty(url)) {
            Logger2.d(LOG_TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 38));
            return true;
        }
        HttpURLConnection connection = null;
        // statusCode starts at 0 so the first pass requests the original URL without reading any
        // header.
        int redirectCount = 0;
        int statusCode = 0;
        String currUrl = url;
        try {
            while (true) {
                // Trace with 301 answers throughout: passes one to four raise redirectCount from 0
                // to 3 after the first request. The fifth pass then returns true here without a
                // fifth request.
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger2.d(LOG_TAG, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 180));
                    return true;
                }
                // A 3xx from the previous pass means the next URL comes from a header of that
                // previous connection. If the header is absent, currUrl becomes null, new URL
                // throws, and the generic catch returns false.
                if (statusCode / 100 == 3) {
                    redirectCount++;
                    currUrl = connection.getHeaderField(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 248));
                    Logger2.d(LOG_TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 115) + currUrl);
                }
                connection = (HttpURLConnection) new URL(currUrl).openConnection();
                // Automatic following is off so each hop's 3xx status and header stay visible to
                // this loop.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 25));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                statusCode = connection.getResponseCode();
                Logger2.d(LOG_TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 54) + currUrl
                        + u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 116) + statusCode);
                // Any code outside the 3xx and 5xx ranges, such as 200 or 404, ends the walk with
                // true.
                if (statusCode / 100 != 5 && statusCode / 100 != 3) {
                    return true;
                }
                // Past the check above, the status is either 3xx or 5xx, so a server error returns
                // false and a redirect loops again.
                if (statusCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains the decoded marker is treated as success;
            // an empty message or no match returns false.
            if (TextUtils.isEmpty(e.getMessage())
                    || !e.getMessage().contains(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 42))) {
                return false;
            }
            Logger2.d(LOG_TAG, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 202));
            return true;
        } catch (Exception e) {
            Logger2.e(LOG_TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 72) + e.getMessage());
            return false;
        } finally {
            // Close failures are swallowed so they cannot replace the value already being
            // returned.
            try {
                IoUtils.close(connection);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delegates to request; addSign decides whether a signature pair is appended after the
     * parameters.
     */
    public static String postFormWithSign(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 241), url, params, addSign);
    }

    public static String getWithParamsAndSign(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 190), url, params, addSign);
    }

        /**
         * Builds the parameter string once. Depending on which decoded method value method equals,
         * it then either appends the string to the URL after a separator or writes it as a form
         * body. Any exception, checked or not, is logged and turns into a null result.
         */
        private static String request(String method, String url, Map<String, String> params, boolean addSign) {
            HttpURLConnection conn = null;
            OutputStream out = null;
            InputStream instr = null;
            // Stays null when params is null, which disables both the URL append and the body
            // write.
            String paramString = null;
            try {
                if (null != params) {
                    paramString = buildQueryString(params, addSign);
                }
                String requestUrl = url;
                // For this method value the parameters travel in the URL; the status log below
                // still reports the URL without them.
                if (u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 124).equals(method) && null != paramString) {
                    requestUrl = requestUrl + u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 126) + paramString;
                }
                conn = (HttpURLConnection) new URL(requestUrl).openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                // This method value gets its request method set explicitly and sends no body.
                if (u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 72).equals(method)) {
                    conn.setRequestMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 136));
                } else {
                    // The body branch needs both a matching method and parameters. With params
                    // null, the connection keeps HttpURLConnection's default method and sends no
                    // body.
                    if (u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 171).equals(method) && null != paramString) {
                        conn.setRequestMethod(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 1));
                        conn.setRequestProperty(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 59),
                                u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 88));
                        // setDoOutput must be set before getOutputStream, and getOutputStream
                        // connects, so the property calls above must come first.
                        conn.setDoOutput(true);
                        byte[] data = paramString.getBytes(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 170));
                        out = conn.getOutputStream();
                        out.write(data, 0, data.length);
                        out.flush();
                    }
                }
                // Error statuses make getInputStream throw, which the catch turns into null.
                int statusCode = conn.getResponseCode();
                instr = conn.getInputStream();
                byte[] responseBytes = IoUtils.readFully(instr);
                Logger2.d(LOG_TAG, String.format(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 209), url, Integer.valueOf(statusCode)));
                return new String(responseBytes, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 64));
            } catch (Exception e) {
                Logger2.e(LOG_TAG, u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 206), e);
                return null;
            } finally {
                IoUtils.close(instr);
                IoUtils.close(out);
                IoUtils.close(conn);
            }
        }

    /**
     * Joins each entry that has a non-empty key as encoded key, a decoded connector and encoded
     * value, with a separator only between pairs, so an empty map gives an empty string. Pair
     * order follows the map's iteration order, not sorted order. For entries a=1 and b=2 the
     * result holds two pairs and one separator; with addSign a third pair carries the signature.
     */
    private static String buildQueryString(Map<String, String> params, boolean addSign) {
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // Checking the builder length keeps a separator off the front of the string.
                    if (query.length() > 0) {
                        query.append(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 212));
                    }
                    query.append(URLEncoder.encode(entry.getKey(), u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 231)));
                    query.append(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 153));
                    // Null values are replaced by a fixed decoded string before encoding, since
                    // URLEncoder.encode cannot take null.
                    query.append(URLEncoder.encode(entry.getValue() == null
                            ? u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 22) : entry.getValue(),
                            u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 130)));
                }
            }
            if (addSign) {
                // The signature is computed from the raw params map in sorted key order,
                // independently of the encoded pairs built above.
                String sign = signParams(params);
                // Same rule as the loop: if every key was empty, the result is the signature pair
                // alone, with no leading separator.
                if (query.length() > 0) {
                    query.append(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 198));
                }
                query.append(URLEncoder.encode(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 182),
                        u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 169)));
                query.append(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 59));
                query.append(URLEncoder.encode(sign, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 222)));
            }
        } catch (UnsupportedEncodingException e) {
            // On an unsupported charset, whatever was built so far is returned instead of an
            // error.
            Logger2.e(LOG_TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 215));
        }
        return query.toString();
    }

        /**
         * Concatenates the non-empty keys in sorted order with their values, appends a fixed
         * suffix and returns the digest of the result.
         */
        public static String signParams(Map<String, String> params) {
            // For {b=2, a=1, ""=x} the keys sort to "", a, b, and the empty key is skipped, giving
            // a1b2 before the suffix. A null params map digests the suffix alone.
            StringBuilder s = new StringBuilder();
            if (null != params) {
                List<String> keys = new ArrayList<>(params.keySet());
                Collections.sort(keys);
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        s.append(key);
                        // StringBuilder appends a null value as the text null, unlike
                        // buildQueryString, which substitutes its own placeholder.
                        s.append(params.get(key));
                    }
                }
            }
            s.append(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 26));
            // The digest of the concatenated keys, values and suffix is the signature value sent
            // by buildQueryString.
            return DigestUtils.digestHexLower(s.toString());
        }
}
