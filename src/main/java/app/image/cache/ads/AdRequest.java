package app.image.cache.ads;

import java.util.HashMap;

/** An ad request as the ad image cache sees it (ad.sdk.model.bean.AdInfo). */
public interface AdRequest {
    void reportError(String step, String reason, String code, String detail);

    void reportEvent(String step, String reason, String code, String detail);

    /** The request's fields, where the image's size is put. */
    HashMap<String, String> getExtras();

    String getBaseUrl();

    String getQuery();
}
