/*
 * Wraps a map of request fields as a PageTask. The constructor hands the type, placement id,
 * placement and page values to the superclass and keeps the map itself. The getters and the
 * request interface methods read the other keys from that map on demand.
 */
package ad.sdk.model.bean;

import java.util.HashMap;

import ad.template.listener.PageTask;

/** An ad task built from a request's fields: the ad type name, id, placement, package and url. */
public class AdInfo extends PageTask implements app.image.cache.ads.AdRequest {

    public static final String TYPE = "type";
    public static final String PLACEMENT_ID = "placementId";
    public static final String PLACEMENT = "placement";
    public static final String PAGE = "page";
    public static final String PACKAGE = "packageName";
    public static final String URL = "url";
    public static final String QUERY = "query";
    /** The ad's image urls, comma-separated. */
    public static final String IMAGE_URLS = "imageUrls";
    public static final String STYLE = "style";

    public final HashMap<String, String> params;

    public AdInfo(HashMap<String, String> params) {
        // Any of these keys may be absent, so the superclass may receive null; getAppName turns a
        // null type into an empty string.
        super(params.get(TYPE), params.get(PLACEMENT_ID), params.get(PLACEMENT), params.get(PAGE));
        this.params = params;
    }

    /** The ad type name. */
    public String getAppName() { return type == null ? "" : type; }

    /**
     * Returns the id field set by the superclass.
     */
    public int getRetryCount() { return id; }

    public String getPackageName() { return params.get(PACKAGE); }

    public String getUrl() { return params.get(URL); }

    /**
     * Each event goes to the inherited fail method with the same four arguments in the same order.
     */
    @Override
    public void reportEvent(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    /**
     * Returns the map itself, so a caller's changes show up in every getter of this task.
     */
    @Override
    public HashMap<String, String> getExtras() { return params; }

    @Override
    public String getBaseUrl() { return getUrl(); }

    @Override
    public String getQuery() { return params.get(QUERY); }
}
