/*
 * Runs the SDK init request on whatever thread executes it and applies the server's answer. On
 * code 200 it hands the JSON to the async init handler, loads the float window config, requests
 * notices when the environment is ready, and stores any active crash notice on MiCommplatform. It
 * shows that notice at once if an activity is in the foreground, while ActivityWatcherListener
 * shows it on later resumes. On code 1549 it posts InitFailedToastTask to the main handler; other
 * codes are ignored and any exception is only logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;
import u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiAppInfo appInfo;
    /**
     * Context used for the request; InitFailedToastTask also reads it to show its toast.
     */
    public final Context context;
    public final MiCommplatform platform;

    public SdkInitTask(MiCommplatform platform, MiAppInfo appInfo, Context context) {
        this.platform = platform;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiAppEntry appEntry = new MiAppEntry(this.appInfo);
            ReqSdkInit reqSdkInit = new ReqSdkInit(this.context, appEntry);
            // Synchronous request whose JSON drives every later step; a null result makes
            // json.toString throw, which lands in the catch below.
            JSONObject json = reqSdkInit.request();
            SdkInitResult sdkInitResult = new SdkInitResult(json);
            Logger.d(MiCommplatform.TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 246) + json.toString());
            if (sdkInitResult.getCode() == 200) {
                AsyncInitUtils.handleInitResult(json, this.appInfo);
                // The float config is read as a string field of the response; optString returns a
                // default instead of throwing when the key is absent.
                FloatConfigManager.getInstance().setConfig(json.optString(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 124)));
                if (HyUtils.isEnvironmentReady(MiCommplatform.sApplication)) {
                    this.platform.requestNotices();
                }
                SdkInitResult.CrashNotice notice = sdkInitResult.getCrashNotice();
                // Only status 1 counts as active; the notice is stored before the foreground check
                // so that an activity resumed later still gets it.
                if (notice != null && notice.getStatus() == 1) {
                    Logger.i(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 229));
                    MiCommplatform.crashNotice = notice;
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4160).build());
                    Logger.i(u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2.欚纒纒矘矘襵矘(new byte[]{}, 137) + MiCommplatform.foregroundActivity);
                    WeakReference<Activity> activityRef = MiCommplatform.foregroundActivity;
                    // The weak reference is unset before any resume and cleared once the activity
                    // is collected; in either case the notice waits for the next resume.
                    if (activityRef != null && activityRef.get() != null) {
                        MiCommplatform.showCrashNotice(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                Logger.e(u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 104));
            } else if (sdkInitResult.getCode() == 1549) {
                // MainHandler is static and may be null, in which case the failure toast is
                // skipped.
                Handler handler = MiCommplatform.MainHandler;
                if (handler != null) {
                    handler.post(new InitFailedToastTask(this));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged with their stack trace and not rethrown, so steps that ran
            // before the failure stay applied.
            Logger.e(MiCommplatform.TAG, u6b1au7e92u7e92u77d8u77d8u8975u77d8.欚纒纒矘矘襵矘(new byte[]{}, 222) + Logger.getStackTraceString(e));
        }
    }
}
