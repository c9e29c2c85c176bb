package app.core.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.common.base.util.Logger2;
import app.core.common.shared.base.AppManager;

/** The start flow: the launcher binds to it and hands on its launch data to the next screen. */
public final class ServerClock {

    private static final String TAG = "StartFlow";
    private static final ServerClock INSTANCE = new ServerClock();

    private Activity bound;

    private ServerClock() {}

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public void bind(Activity activity) {
        bound = activity;
    }

    public void unbind(Activity activity) {
        if (bound == activity) {
            bound = null;
        }
    }

    public void dispatch(Activity activity, Uri uri, Bundle extras) {
        Logger2.log(TAG, "dispatch " + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        AppManager.launch(activity, intent);
        activity.finish();
        unbind(activity);
    }
}
