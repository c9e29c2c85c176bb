/*
 * Declares the contract a tracking backend implements: setup with a cache key, an enabled check,
 * user properties, events, revenue and purchase reports, and activity lifecycle hooks. Every
 * method except logEvent is abstract, so each concrete subclass must supply all of them.
 */
package app.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerBase {

    public abstract void init(Context context, String cacheKey);

    public abstract boolean isEnabled(Context context);

    public abstract void setUserProperty(Context context, String key, String value);

    /**
     * Empty by default, so calling it has no effect unless a subclass overrides it, whereas
     * trackEvent must be implemented.
     */
    public void logEvent(Context context, String event, HashMap<String, String> params) {
    }

    public abstract void trackEvent(Context context, String event, HashMap<String, String> params);

    public abstract void trackRevenue(double amount, double price, int purchaseNum);

    public abstract void trackPurchase(double price, String currencyCode, int purchaseNum, double netRevenue, int itemsPurchased);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onActivityStop(Activity activity);

    public abstract void onActivityDestroy(Activity activity);
}
