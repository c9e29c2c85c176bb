/*
 * Decodes an asset image once, at construction, and scales it into the drawable's bounds on each
 * draw. When there is no context or path, or the asset can't be read or decoded, it draws a disc
 * in the placeholder colour instead. One Paint serves both cases, so an alpha or colour filter set
 * by the host applies to the image and the disc alike.
 */
package support.base.base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import app.core.common.base.util.Logger2;

/** An image from the app's assets, drawn to the bounds; a plain orange disc when the asset can't be read. */
public class AssetDrawable extends Drawable {

    /** Colour of the placeholder disc. */
    static final int PLACEHOLDER_COLOR = 0xFFFF8C00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Bitmap bitmap;

    public AssetDrawable(Context context, String assetPath) {
        this.bitmap = load(context, assetPath);
        paint.setColor(PLACEHOLDER_COLOR);
    }

    private static Bitmap load(Context context, String assetPath) {
        if (context == null || assetPath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            // decodeStream returns null for data it can't decode, and that case also ends up
            // drawing the disc.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger2.w("AssetDrawable", "no asset " + assetPath);
            return null;
        }
    }

    /** Whether the asset's image was read. */
    public boolean hasImage() {
        return bitmap != null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            // The radius is half the shorter side. For example, bounds of 0,0 to 100,60 give a
            // centre at 50,30 and a radius of 30.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the host there is no intrinsic size, so the disc fills whatever bounds it is
        // given.
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whether or not the image has transparency.
        return PixelFormat.TRANSLUCENT;
    }
}
