/*
 * Base for an ad network adapter. init stores the activity and reports success, onDestroy drops it
 * again, and subclasses supply the loading, showing, closing and checking of ad requests and
 * splash screens.
 */
package app.core.ads.base;

import android.app.Activity;

/** An ad network plugged into the ad framework. */
public abstract class BaseAdapter {

    protected Activity activity;

    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public void onPause() {
    }

    public void onDestroy() {
        // After this, subclasses see a null activity until init runs again.
        activity = null;
    }

    public abstract String getName();

    public abstract void loadAdSource(ServerClock source);

    public abstract void loadAD(AdRequest request);

    public abstract void openAD(AdRequest request, AdListener listener);

    public abstract void closeAD(AdRequest request);

    public abstract void clearTimeOutAd(AdRequest request);

    public abstract void checkAD(AdRequest request);

    public abstract void openSplash(String name, String url, String param, String channel);
}
