/*
 * Receives the outcome of one image load by url: a bitmap or a failure message.
 */
package app.image.util.common.loader.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url, String message);
}
