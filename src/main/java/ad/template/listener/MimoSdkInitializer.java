/*
 * Initializes the Mimo mediation ad SDK through one shared instance, using the application of the
 * activity that ActivityHolder holds. getInstance creates that instance on first use, and init
 * builds the SDK config from the host debug mode and a package-name comparison, logs one field of
 * a tracking action, then calls MiMoNewSdk.init. The SDK callback records the outcome in shared
 * fields and hands a single notification to the listener through TaskRunner. Once a success has
 * been recorded, later init calls notify at once without touching the SDK.
 */
package ad.template.listener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.host.RootConfig;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.core.common.base.util.Logger2;
import ad.sdk.common.util.runtime.TaskRunner;
import ad.base.support.internal.common.ActivityHolder;
import ad.support.internal.common.text.StringDecoder;
import ad.support.internal.common.text.StringDecoder2;

public class MimoSdkInitializer {
    /**
     * Created on the first getInstance call and reused by every later one.
     */
    public static MimoSdkInitializer instance = null;
    public String baseUrl = StringDecoder.decodeString(new byte[0], 35);
    /**
     * Set true only by the SDK success callback, while a failure sets it false so that a later
     * init call tries again.
     */
    public boolean initialized = false;
    /**
     * Counts the SDK callbacks handled for the current attempt, so that only the first onFailed or
     * onSuccess changes state.
     */
    public int callbackCount = 0;

    public interface InitListener {
        /**
         * Takes no arguments, so callers can't tell success from failure here and must check
         * isInitialized afterwards.
         */
        void onSuccess();
    }

    public static MimoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MimoSdkInitializer();
        }
        return instance;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Reads the label of the app's own package from PackageManager, and returns an empty string if
     * the package info isn't found.
     */
    public String getAppName() {
        String applicationName = "";
        try {
            Context context = ActivityHolder.getActivity().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationName;
    }

    public void init(final String appId, final InitListener listener) {
        // This path notifies synchronously on the calling thread, unlike the callback path, which
        // goes through TaskRunner.
        if (this.initialized) {
            if (listener != null) {
                listener.onSuccess();
            }
            String message = this.baseUrl + StringDecoder.decodeString(new byte[0], 77);
            Logger2.log(StringDecoder2.decodeString(new byte[0], 115), message);
            return;
        }
        // Staging mode is chosen by comparing the running package name with a fixed name.
        boolean isDebug = TextUtils.equals(ActivityHolder.getActivity().getApplication().getPackageName(), StringDecoder2.decodeString(new byte[0], 245));
        String appName = getAppName();
        // Only the value 1 from RootConfig turns on SDK debug mode.
        int isDebugNew = RootConfig.getDebugMode();
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebugNew == 1).setStaging(isDebug).build();
        try {
            // The action is built only to read one field of its content for the log, and any
            // exception is swallowed so this logging can't stop initialization.
            String actionContent = new BaseAction.Builder(ActivityHolder.getActivity().getApplication()).action(StringDecoder.decodeString(new byte[0], 90)).tagId("").triggerId("").build().mContent.optString(StringDecoder2.decodeString(new byte[0], 152));
            Logger2.log(StringDecoder.decodeString(new byte[0], 18), this.baseUrl + StringDecoder.decodeString(new byte[0], 150) + actionContent);
        } catch (Exception e) {
        }
        // Reset before each attempt so that this attempt's first callback is handled even if an
        // earlier attempt already used up the counter.
        this.callbackCount = 0;
        MiMoNewSdk.init(ActivityHolder.getActivity().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int error) {
                Logger2.log(StringDecoder2.decodeString(new byte[0], 100), MimoSdkInitializer.this.baseUrl + StringDecoder2.decodeString(new byte[0], 209) + error);
                // Only the first callback is forwarded; the listener is notified even on failure
                if (MimoSdkInitializer.this.callbackCount == 0) {
                    MimoSdkInitializer.this.callbackCount++;
                    // Kept false so that the next init call retries instead of returning early.
                    MimoSdkInitializer.this.initialized = false;
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                Logger2.log(StringDecoder.decodeString(new byte[0], 14), MimoSdkInitializer.this.baseUrl + StringDecoder.decodeString(new byte[0], 57));
                if (MimoSdkInitializer.this.callbackCount == 0) {
                    MimoSdkInitializer.this.callbackCount++;
                    // From here on, init returns immediately and only notifies the listener.
                    MimoSdkInitializer.this.initialized = true;
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }
}
