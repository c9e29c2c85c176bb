package app.image.cache.store;

import android.graphics.Bitmap;

import java.util.List;

import app.image.cache.ads.AdRequest;

/** The cached image of one ad: its image urls, the bitmap once loaded, and the ad it belongs to. */
public class CacheEntry {
    private final AdRequest adInfo;
    private final List<String> imageUrls;
    private final String adType;
    private Bitmap bitmap;
    private String url;
    private String error;

    public CacheEntry(AdRequest adInfo, List<String> imageUrls, String adType) {
        this.adInfo = adInfo;
        this.imageUrls = imageUrls;
        this.adType = adType;
    }

    public List<String> getImageUrls() { return imageUrls; }

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public AdRequest getAdInfo() { return adInfo; }

    /** The url of a loaded image ("" before). */
    public String getUrl() { return url == null ? "" : url; }

    public void setUrl(String url) { this.url = url; }

    public String getError() { return error; }

    public void setError(String error) { this.error = error; }

    public String getAdType() { return adType; }
}
