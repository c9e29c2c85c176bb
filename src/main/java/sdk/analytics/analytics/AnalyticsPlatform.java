/*
 * Abstract contract that each analytics platform implements, so that the app's reporting can
 * forward events, account events, purchases and activity lifecycle calls to every platform in the
 * same way.
 */
package sdk.analytics.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** One analytics platform plugged into the app's event reporting: it gets every event, pay and activity call. */
public abstract class AnalyticsPlatform {

    public abstract boolean initialize(Context context);

    public abstract void onEvent(Context context, String api, HashMap<String, String> params);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onSessionStart(Context context, String channelId);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Account events carry only an api name and a user id, with no parameter map as onEvent has.
     */
    public abstract void onAccountEvent(Context context, String api, String userId);

    public abstract void payWithCurrency(double cost, String item, int amount, double price, int payment);

    public abstract void payWithCoins(double coins, double price, int payment);
}
