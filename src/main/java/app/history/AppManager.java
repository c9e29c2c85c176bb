/*
 * Relays application and activity lifecycle callbacks from the TaskRunner interface to the
 * AnalyticsBridge singleton, making exactly one bridge call per callback and keeping no state of
 * its own. Each method fetches the bridge through getInstance, so the order of events the bridge
 * sees follows the order in which the host invokes these methods.
 */
package app.history;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.zenbevio.bridge.AnalyticsBridge;

import app.core.platform.util.service.lifecycle.TaskRunner;

@ServiceImpl
public class AppManager implements TaskRunner {
    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsBridge.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        // The context argument is not passed on, because the bridge's init takes no arguments.
        AnalyticsBridge.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsBridge.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsBridge.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsBridge.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsBridge.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void ensureInstance() {
        // The returned instance is discarded, so this call matters only for whatever getInstance
        // does when it runs.
        AnalyticsBridge.getInstance();
    }

    @Override
    public void attachBaseContext(Application application, Context baseContext) {
        AnalyticsBridge.getInstance().applicationAttachBaseContext(application, baseContext);
    }
}
