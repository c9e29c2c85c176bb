/*
 * Fans analytics calls out to the list of platforms that init fills. report and both pay methods
 * loop over that list, so before init, or when the plugin fails to initialise, every call does
 * nothing. init also restores the revenue tracker's stored state. If stored records exist, it
 * sends them once through report, which by then can reach the plugin.
 */
package app.sdk.core.app.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.analytics.analytics.AnalyticsPlatform;

/**
 * The app's analytics platforms: started once with the app (the analytics plugin), each event and pay reported
 * here goes to every platform that started. At start the ad revenue records of earlier runs are loaded and
 * reported once.
 */
public class EventReporter {

    private static EventReporter instance;

    private final List<AnalyticsPlatform> platforms = new ArrayList<>();
    private Context context;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // The same application context returns early, so calls from several activities do not
        // rebuild the plugin or send the records again.
        if (context == app) {
            return;
        }
        context = app;
        // Clearing first makes a new context replace the earlier platforms rather than add to
        // them.
        platforms.clear();
        AnalyticsPlatform plugin = new com.galriren.EventReporter();
        if (plugin.initialize(context)) {
            platforms.add(plugin);
        }
        AdRevenueTracker holder = AdRevenueTracker.getInstance();
        holder.loadPrefs();
        // The plugin is added before this point, so reportRetry's call back into report reaches
        // it.
        if (AdRevenueTracker.logs != null && AdRevenueTracker.logs.length() > 0) {
            holder.reportRetry(AdRevenueTracker.logs.length());
        }
    }

    @SuppressWarnings("unchecked")
    public void report(String event, HashMap params) {
        for (AnalyticsPlatform platform : platforms) {
            // Each platform gets its own copy of the map. The entries are typed as String only by
            // the unchecked cast; the values are not converted.
            platform.onEvent(context, event, new HashMap<String, String>(params));
        }
    }

    public void payWithCoins(double money, double coins, int payment) {
        for (AnalyticsPlatform platform : platforms) {
            platform.payWithCoins(money, coins, payment);
        }
    }

    public void payWithCurrency(double money, String item, int amount, double price, int payment) {
        for (AnalyticsPlatform platform : platforms) {
            platform.payWithCurrency(money, item, amount, price, payment);
        }
    }
}
