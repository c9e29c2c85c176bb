/*
 * Forwards activity lifecycle events from the watcher to the float window, message, anti-addiction
 * dialog and connection singletons, and records the resumed activity so other code can show
 * notices over it. On resume it also shows a pending crash notice stored in
 * MiCommplatform.crashNotice by starting ForceInterceptActivity. App exit clears the
 * anti-addiction activity and releases the message and float managers.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;

public class ActivityWatcherListener implements ActivityWatcher {
    /**
     * Patch hook checked at the start of each method; when the proxy result reports the call as
     * supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ActivityWatcherListener(MiCommplatform platform) {
        this.platform = platform;
    }

    /**
     * Process start and stop need no handling here, so both callbacks are empty.
     */
    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onProcessStarted(String processName) {
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onProcessStopped(String processName) {
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getInstance().onResume(activity);
        MiMsgManager.getInstance().onResume(activity);
        // Held weakly so the platform does not keep a finished activity alive; SdkInitTask reads
        // this reference to show a crash notice when init finishes after a resume.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // Starts the intercept screen on every resume while a notice with status 1 is stored,
        // unless the resumed activity's local class name equals the fixed name; the null check
        // covers resumes before init has stored any notice.
        if (!activity.getLocalClassName().equals(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 135)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
            MiCommplatform.startNoticeActivity(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pause goes to the dialog controller, the connection and the float window in this order;
        // unlike resume, the message manager gets no pause call.
        AntiDialogController.getInstance().onPause(activity);
        SDKConnection.getInstance().onPause();
        MiFloatManager.getInstance().onPause();
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onAppExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anti-addiction SDK's activity is cleared before the managers release their state.
        MiAntiSDK.setActivity(null);
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().release();
        FloatMenuManager.getInstance().release();
    }
}
