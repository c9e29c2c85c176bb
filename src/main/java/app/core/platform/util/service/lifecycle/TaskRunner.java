package app.core.platform.util.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Lifecycle hooks of a service: the Application calls them on its own and its activities' events. */
public interface TaskRunner {
    void attachBaseContext(Application application, Context baseContext);

    void ensureInstance();

    void init(Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
