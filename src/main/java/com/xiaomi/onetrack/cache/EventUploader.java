/*
 * Uploads cached events to a server in batches. dispatch hands an upload type to a RetryHandler
 * that runs on its own HandlerThread, and uploadEvents repeatedly takes a batch from EventCache,
 * sends it and deletes the sent ids. Each batch is turned into JSON, gzipped, then encrypted with
 * a key derived from RemoteConfig's first token before HttpClient posts it. handleResponse reads
 * the server reply and either passes the config to ReportUploader or asks RemoteConfig to fetch
 * the config again. The singleton owns the one handler, so all scheduled uploads share one
 * background thread.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.Logger2;

import com.xiaomi.onetrack.config.ReportUploader;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.security.SymmetricCrypto;
import com.xiaomi.onetrack.security.DeviceKeySource;
import com.xiaomi.onetrack.security.RemoteConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.protect.runtime.codec.decoder.StringDecoder;
import strings.protect.runtime.codec.decoder.StringDecoder2;

public class EventUploader {
    public static final String KEY_TAG_A = null;
    public static final String KEY_TAG_B = null;
    public static final String KEY_TAG_C = null;
    private static final String TAG_ERROR = null;
    private static final String TAG_RESPONSE = null;
    private static final String TAG_UPLOAD = null;
    private RetryHandler uploadHandler;

    /**
     * The JVM initializes this holder on first access, so the instance and its thread are created
     * lazily and only once.
     */
    public static class InstanceHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {
        }

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper is called, because the handler is built on that
     * thread's looper.
     */
    private void initThread() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 195));
        handlerThread.start();
        this.uploadHandler = new RetryHandler(handlerThread.getLooper());
    }

    private EventUploader() {
        initThread();
    }

    /**
     * Synchronized, so concurrent callers schedule through the handler one at a time; the
     * immediately flag is passed on unchanged.
     */
    public synchronized void dispatch(int uploadType, boolean immediately) {
        if (this.uploadHandler != null) {
            this.uploadHandler.scheduleMessage(uploadType, immediately);
        } else {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 32));
        }
    }

    /**
     * Returns true only when the reply's code field is 0. Code -3 asks RemoteConfig for the config
     * again but still returns false. Any other code, or a reply that is not valid JSON, also
     * returns false, so the caller does not delete the batch.
     */
    private boolean handleResponse(String response) {
        boolean result = false;
        try {
            JSONObject config = new JSONObject(response);
            int code = config.optInt(StringDecoder2.decode(new byte[]{}, 46));
            if (code == 0) {
                Logger2.d(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 69));
                ReportUploader.handleConfigAsync(config);
                result = true;
            } else if (code == -3) {
                Logger2.e(StringDecoder.decode(new byte[]{50, 97, 110, 70, 113, 115, 117, 118, 121, 114, 106, 57, 107, 47, 83, 100, 56, 53, 89, 61, 10}, 140), StringDecoder.decode(new byte[]{}, 51));
                RemoteConfig.getInstance().requestConfig();
            } else {
                Logger2.e(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 66) + code);
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 221), e);
        }
        return result;
    }

    /**
     * Returns false only when a send fails, which leaves that batch in the cache for a later
     * attempt. An empty cache returns true at once.
     */
    public boolean uploadEvents(int trafficType) {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 168));
        QueryResult result;
        // Send cached batches one after another until the cache marks a batch as the last one.
        do {
            result = EventCache.getInstance().queryEvents(trafficType);
            if (result == null) {
                Logger2.d(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 145) + trafficType);
                return true;
            }
            ArrayList<Long> eventIds = result.ids;
            // The ids are taken before sending so that exactly the rows sent in this batch are
            // deleted afterwards.
            boolean isSuccess = sendRequest(result.json);
            Logger2.d(StringDecoder.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 70) + isSuccess);
            if (!isSuccess) {
                return false;
            }
            // If no rows are deleted, the loop ends early with true, so the same ids are not
            // queried and sent again in this call.
            if (EventCache.getInstance().deleteEvents(eventIds) == 0) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 18), new Throwable());
                return true;
            }
        } while (!result.finished);
        Logger2.d(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 138) + trafficType);
        return true;
    }

    /**
     * Any exception is caught and reported as false. This includes the case where gzip returns
     * null, encrypt passes that null on, and content.length then throws.
     */
    private boolean sendRequest(JSONArray eventsArray) {
        boolean result = false;
        try {
            String url = KeyProvider.getInstance().getUploadUrl();
            String eventsStr = eventsArray.toString();
            Logger2.d(StringDecoder2.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 128) + eventsStr);
            byte[] content = encrypt(gzip(eventsStr));
            Logger2.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 205) + eventsStr.length() + StringDecoder2.decode(new byte[]{}, 226) + content.length);
            String response = HttpClient.postBytes(url, content);
            Logger2.d(StringDecoder2.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 137) + response);
            // An empty or null response counts as failure and is not parsed.
            if (!TextUtils.isEmpty(response)) {
                result = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 45), e);
        }
        return result;
    }

    private byte[] encrypt(byte[] content) {
        if (content == null) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 137));
            return null;
        }
        // The key comes from the first element of RemoteConfig's token array.
        return SymmetricCrypto.encrypt(content, DeviceKeySource.getKey(RemoteConfig.getInstance().getTokens()[0]));
    }

    private static byte[] gzip(String content) {
        byte[] result;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            // The output buffer's starting capacity equals the byte length of the uncompressed
            // input.
            baos = new ByteArrayOutputStream(content.getBytes(StringDecoder.decode(new byte[]{}, 82)).length);
            gzip = new GZIPOutputStream(baos);
            gzip.write(content.getBytes(StringDecoder2.decode(new byte[]{}, 173)));
            // finish writes the remaining compressed data and the gzip trailer into baos before
            // toByteArray reads it.
            gzip.finish();
            result = baos.toByteArray();
            IoUtils.close(baos);
            IoUtils.close(gzip);
        } catch (Exception ignored) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 190) + ignored.toString());
            IoUtils.close(baos);
            IoUtils.close(gzip);
            result = null;
        } catch (Throwable th) {
            IoUtils.close(baos);
            IoUtils.close(gzip);
            throw th;
        }
        return result;
    }
}
