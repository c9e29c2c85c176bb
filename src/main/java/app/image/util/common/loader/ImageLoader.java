/*
 * Serves bitmaps by url from a small in-memory LRU cache and downloads misses on a single
 * background thread. Results are posted back to the main thread. Only successful downloads are
 * cached, so a url that failed is fetched again on the next call.
 */
package app.image.util.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image.util.common.loader.callback.ImageLoadCallback;

/** Downloads images off the main thread, keeps them in memory by url, and answers on the main thread. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * LruCache counts entries unless sizeOf is overridden, so at most 16 bitmaps are kept,
     * whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);
    /**
     * A single thread means downloads queue and run one at a time in call order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final String url, final ImageLoadCallback callback) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // A cache hit calls back synchronously on the caller's thread, not through the main
            // handler.
            callback.onSuccess(url, cached);
            return;
        }
        // Two calls for the same url made before the first one finishes both download it.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    // decodeStream returns null for data it cannot decode, which becomes a failure
                    // with a fixed message.
                    if (bitmap == null) {
                        error = "not an image";
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final Bitmap result = bitmap;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // The cache is filled on the main thread just before onSuccess, so
                            // later calls for this url are answered from memory.
                            cache.put(url, result);
                            callback.onSuccess(url, result);
                        } else {
                            callback.onFailure(url, message);
                        }
                    }
                });
            }
        });
    }
}
