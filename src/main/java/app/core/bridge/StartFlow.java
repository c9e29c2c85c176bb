package app.core.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.pelnefen.PelneFenActivity;

import app.core.common.base.util.Logger2;
import app.core.common.shared.base.AppManager;
import app.sdk.PrivacyManager;

/**
 * The start flow: the launcher binds to it and hands on its launch data to the game screen, through the consent
 * screen while consent is owed.
 */
public final class StartFlow {

    private static final String TAG = "StartFlow";
    private static final StartFlow INSTANCE = new StartFlow();

    private Activity bound;

    private StartFlow() {}

    public static StartFlow getInstance() {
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
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        final PrivacyManager privacy = PrivacyManager.with(activity);
        if (privacy.isAgreed()) {
            AppManager.launch(activity, intent);
        } else {
            // consent owed: the consent screen first; accepting it opens the game screen, refusing ends the app
            privacy.client = new PrivacyManager.Client() {
                @Override
                public void timer() {
                    Logger2.log(TAG, "consent given");
                    AppManager.launch(privacy.getActivity(), intent);
                }

                @Override
                public void scaleType() {
                    Logger2.log(TAG, "consent refused: the app ends");
                    Process.killProcess(Process.myPid());
                }
            };
            activity.startActivity(new Intent(activity, PelneFenActivity.class));
        }
        activity.finish();
        unbind(activity);
    }
}
