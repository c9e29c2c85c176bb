package sdk.analytics.support.helper;

import android.content.Context;

import java.util.HashMap;

import app.game.sdk.analytics.UmengAnalytics;

/** What the analytics platforms share with the app's analytics wrapper: its init and its device fields. */
public class AnalyticsHelper {

    /** Makes sure the analytics SDK is initialised (once) with the manifest's key and channel. */
    public static void register(Context context) {
        UmengAnalytics.initAnalytics(context);
    }

    /** The event's params with the wrapper's device fields added. */
    public static HashMap<String, Object> build(HashMap<String, Object> params) {
        return UmengAnalytics.toUmengParams(params);
    }
}
