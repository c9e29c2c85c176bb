/*
 * Fills in image size fields for an ad request from its cache entry. When the entry has image
 * urls, the first one is loaded through ImageLoader; on success the bitmap is stored in the entry,
 * and its width and height are written to the ad's extras and logged, while a failed load is
 * reported as an event. Without urls, a bitmap already in the entry supplies the sizes. Otherwise
 * a missing entry is reported as an error, and an entry with no url, no error and a different ad
 * type is reported as an event.
 */
package app.image.cache.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.core.text.codec.impl.StringDecoder;
import app.core.text.codec.impl.TextDecoder;
import app.image.cache.ads.AdCacheManager;
import app.image.cache.ads.AdRequest;
import app.image.cache.store.CacheEntry;
import app.image.util.common.loader.ImageLoader;
import app.image.util.common.loader.callback.ImageLoadCallback;
import app.core.common.base.util.Logger2;

public class AdImageLoader {
    public static void load(final AdRequest request) {
        // A null request is ignored without any report.
        if (null != request) {
            final CacheEntry entry = AdCacheManager.getInstance().find(request);
            if (entry == null) {
                request.reportError(
                        StringDecoder.decode(new byte[]{}, 71),
                        TextDecoder.decode(new byte[]{}, 107),
                        "", "");
                return;
            }

            final List<String> imageUrls = entry.getImageUrls();
            // Only the first url of the list is loaded.
            if (null != imageUrls && imageUrls.size() > 0) {
                String imageUrl = imageUrls.get(0);
                // The callback runs on the main thread after a download, or at once on the calling
                // thread when the url is already in ImageLoader's memory cache.
                ImageLoader.getInstance().load(
                        AdCacheManager.getInstance().getApplication(),
                        imageUrl,
                        new ImageLoadCallback() {
                            @Override
                            public void onSuccess(String url, Bitmap bitmap) {
                                // The first bitmap wins: if the entry already holds one, a later
                                // success changes nothing, so the sizes stay those of the first
                                // image.
                                if (null != bitmap && entry.getBitmap() == null) {

                                    entry.setBitmap(bitmap);
                                    // Sizes go to the entry's own ad object, which need not be the
                                    // request passed in, while the log line below uses the
                                    // request's base url and query.
                                    final AdRequest adInfo = entry.getAdInfo();
                                    if (null != adInfo) {
                                        HashMap<String, String> extras = adInfo.getExtras();
                                        if (null != extras) {
                                            extras.put(TextDecoder.decode(new byte[] {}, 109), String.valueOf(bitmap.getWidth()));
                                            extras.put(StringDecoder.decode(new byte[] {}, 234), String.valueOf(bitmap.getHeight()));

                                            String content = StringDecoder.decode(new byte [] {}, 189)
                                                    + request.getBaseUrl() + StringDecoder.decode(new byte [] {}, 113) + request.getQuery();

                                            Logger2.log(StringDecoder.decode(new byte [] {}, 141), content);
                                            content = TextDecoder.decode(new byte [] {}, 145) + bitmap.getWidth()
                                                            + TextDecoder.decode(new byte[] {}, 65) + bitmap.getHeight();
                                            Logger2.log(StringDecoder.decode(new byte[] {}, 14), content);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String url, String message) {
                                // A load failure goes through reportEvent, not reportError, with
                                // the url and the loader's message joined into the reason text.
                                request.reportEvent(
                                        StringDecoder.decode(new byte[]{}, 251),
                                        StringDecoder.decode(new byte[]{}, 209)
                                                + url + StringDecoder.decode(new byte[]{}, 245) + message, "", "");
                            }
                        }
                );

            } else if (null != entry.getBitmap()) {
                // No urls but a bitmap already stored: the sizes are written directly, without the
                // log lines.
                final AdRequest adInfo = entry.getAdInfo();
                if (null != adInfo) {
                    HashMap<String, String> extras = adInfo.getExtras();
                    if (null != extras) {
                        extras.put(TextDecoder.decode(new byte[] {}, 8), String.valueOf(entry.getBitmap().getWidth()));
                        extras.put(TextDecoder.decode(new byte[] {}, 223), String.valueOf(entry.getBitmap().getHeight()));
                    }
                }
            } else if (!TextUtils.isEmpty(entry.getUrl()) || null != entry.getError() || TextUtils.equals(entry.getAdType(), TextDecoder.decode(new byte[] {}, 151))) {
                // nothing to report here
            } else {
                // Reached only when the entry has no urls, no bitmap, no url, no error, and an ad
                // type other than the one compared above.
                request.reportEvent(
                        StringDecoder.decode(new byte[] {}, 223),
                        TextDecoder.decode(new byte[]{}, 227),
                        "", "");
            }
        }
    }
}
