// Stand-in for the ad network mediation SDK (outside code): SDK init. It answers on the main thread:
// success when an app id is given, else a failure; no network.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /** Error code of an init without an app id. */
    public static final int INIT_NO_APP_ID = -1;

    private static volatile boolean initialized;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init appId=" + appId + " appName=" + appName + " debug=" + config.debug
                + " staging=" + config.staging);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(INIT_NO_APP_ID);
                } else {
                    initialized = true;
                    listener.onSuccess();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
