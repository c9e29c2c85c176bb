package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcherManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.pay.PayFlowCallback;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.MiLoginActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.utils.RunEnvironmentCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.core.common.shared.lifecycle.ActivityHolder;

/**
 * The platform game SDK's facade: init after the player's consent (server init, app and device info, the host
 * app's game service), sign-in, purchase, exit dialog and order reports. Each job runs as one of the SDK's tasks.
 */
public class MiCommplatform {
    public static final String TAG = "GameSdk";
    public static final String SDK_VERSION = "1.0.0";
    /** Extra of the notice screens: the crash notice they show. */
    public static final String EXTRA_CRASH_NOTICE = "crash_notice";
    /** The screen a pending crash notice forces over the game. */
    public static final String FORCE_INTERCEPT_ACTIVITY = "com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity";

    /** Answer to a sign-in or purchase asked for while another one is still running. */
    public static final int CODE_BUSY = -18006;
    /** Exit code: the player confirmed leaving the game. */
    public static final int EXIT_CONFIRMED = 10001;
    /** Exit code: no exit dialog could be shown, the game ends directly. */
    public static final int EXIT_DIRECT = -18006;

    public static boolean IS_LOGGED_IN;
    public static final Handler MainHandler = new Handler(Looper.getMainLooper());
    public static final Object serviceLock = new Object();
    public static Application sApplication;
    public static MiAppInfo appInfo;
    public static SdkInitResult.CrashNotice crashNotice;
    public static WeakReference<Activity> foregroundActivity;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;

    private static volatile MiCommplatform instance;

    static {
        ActionTransferUtils.register(MiClassKey.thirdKey, MiLoginActivity.class);
    }

    private volatile boolean touch;
    private volatile boolean agreed;
    private OnInitProcessListener initListener;
    private OnExitListner exitListener;
    private MilinkAccountProps milinkAccountProps;
    private PatchConfig patchConfig;

    private MiCommplatform() {}

    public static MiCommplatform getInstance() {
        if (instance == null) {
            synchronized (MiCommplatform.class) {
                if (instance == null) {
                    instance = new MiCommplatform();
                }
            }
        }
        return instance;
    }

    /** The game's SDK identity and its init listener; the work starts once the player agreed. */
    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        sApplication = (Application) context.getApplicationContext();
        appInfo = info;
        getInstance().initListener = listener;
    }

    public static Context getApplicationContext() {
        return sApplication != null ? sApplication : ActivityHolder.context();
    }

    /** Whether the host app's game service can be found on this device. */
    public static boolean isSdkServiceExist(Context context) {
        return context != null && context.getPackageManager().resolveService(SDKConnection.serviceIntent(), 0) != null;
    }

    /** The player agreed to the terms: init with the server, collect app and device info, bind the game service. */
    public void onUserAgreed(Activity activity) {
        if (agreed) {
            return;
        }
        agreed = true;
        Context context = activity != null ? activity.getApplicationContext() : ActivityHolder.context();
        if (sApplication == null) {
            sApplication = (Application) context;
        }
        getMiAppInfo();
        if (initListener == null) {
            initListener = new InitProcessListener(null);
        }
        if (activity != null) {
            foregroundActivity = new WeakReference<>(activity);
        }
        try {
            AppInfoHelper.init(sApplication);
        } catch (RuntimeException | LinkageError e) {
            // hidden strings stop the device info here (the ROM name's table, the network service's name)
            Logger.e(TAG, "device info stopped: " + e);
        }
        Logger.i(TAG, "channel " + AppInfoHelper.getChannelId(sApplication) + ", version " + AppInfoHelper.appVersionCode);
        patchConfig = new PatchConfig(appInfo.getAppId(), sApplication);
        ActivityWatcherManager.register(sApplication, new ActivityWatcherListener(this));
        AntiDialogController.getInstance().init(sApplication);
        SDKConnection.getInstance().addCallback(AntiDialogController.getInstance());
        MiAntiSDK.setAntiStateCallback(new AntiStateVerifier(this));
        NoticeManager.getInstance().setNoticeDialogListener(new NoticeEventTracker(this));
        MiMsgManager.getInstance().setMsgListener(new FloatMessageListener(this, sApplication));
        ReportData.init(sApplication, appInfo.getAppId(), SDK_VERSION, String.valueOf(MiAppInfo.sServiceVerCode),
                AppInfoHelper.getAppVersionName(sApplication));
        ReportData.startEvent();
        RunEnvironmentCheck.checkApkElements(sApplication);
        RunEnvironmentCheck.checkApkElementsExtra(sApplication);
        executor().execute(new SdkInitTask(this, appInfo, sApplication));
        connectService(sApplication);
        executor().execute(new Runnable() {
            @Override
            public void run() {
                int state = SDKConnection.getInstance().awaitConnection();
                List<String> failed = state == 0 ? Collections.<String>emptyList() : new ArrayList<>(Collections.singletonList("service"));
                initListener.finishInitProcess(failed, state);
            }
        });
    }

    /** Binds the host app's game service with this app's info, on the main thread; returns once the bind was asked. */
    public boolean connectService(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return SDKConnection.getInstance().bind(context, getMiAppInfo(), SDK_VERSION);
        }
        final boolean[] bound = new boolean[1];
        final CountDownLatch asked = new CountDownLatch(1);
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                bound[0] = SDKConnection.getInstance().bind(context, getMiAppInfo(), SDK_VERSION);
                asked.countDown();
            }
        });
        try {
            asked.await(SDKConnection.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return bound[0];
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    /** Signs in through the game service where it exists, else through the SDK's own login screen. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extraInfo) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        if (touch) {
            listener.finishLoginProcess(CODE_BUSY, null);
            return;
        }
        setTouch(true);
        if (isSdkServiceExist(activity)) {
            executor().execute(new LoginTask(activity, listener, LoginType.AUTO, extraInfo));
        } else {
            SDKAccountUtil.oaid = AppInfoHelper.oaid;
            executor().execute(new LoginResultTask(false, activity, listener));
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (touch) {
            listener.finishPayProcess(CODE_BUSY);
            return;
        }
        setTouch(true);
        if (!isSdkServiceExist(activity)) {
            PayListActivity.pay(activity, buyInfo, new PayCallbackImpl(activity.getPackageName(), activity, listener));
            return;
        }
        executor().execute(new PayProcessTask(activity, buyInfo, listener));
    }

    /** The player's real-name check on the SDK's own screens; {@code callback} gets its outcome. */
    public void miRealNameVerify(Activity activity, int requestCode, PayFlowCallback callback) {
        PayListActivity.verify(activity, requestCode, callback);
    }

    /** Shows the exit dialog; its button answers {@code listener} with {@link #EXIT_CONFIRMED}. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        exitListener = listener;
        if (activity == null || activity.isFinishing()) {
            notifyExit(EXIT_DIRECT);
            return;
        }
        MainHandler.post(new ExitDialogRunnable(this, activity));
    }

    /** Hands the exit dialog's answer to the game's exit listener, once; a confirmed exit lets the game service go. */
    public void notifyExit(int code) {
        OnExitListner listener = exitListener;
        exitListener = null;
        if (code == EXIT_CONFIRMED) {
            executor().execute(new DisconnectTask(this));
        }
        if (listener != null) {
            listener.onExit(code);
        }
    }

    public void miReportOrder(MiReportOrder order) {
        executor().execute(new ReportOrderTask(this, order));
    }

    /** The game's app info; an empty one until the game gave its own through {@link #Init}. */
    public synchronized MiAppInfo getMiAppInfo() {
        if (appInfo == null) {
            appInfo = new MiAppInfo();
        }
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return milinkAccountProps;
    }

    public PatchConfig getPatchConfig() {
        return patchConfig;
    }

    /** The SDK version handed to the game service. */
    public String getVersion() {
        return SDK_VERSION;
    }

    /** The platform user id of the signed-in account. */
    public String getFuidFromService() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : account.getUid();
    }

    /** Toast over the game that the service is busy (-18008). */
    public void sendToastMsg() {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        if (activity == null) {
            activity = sLoginActivity;
        }
        if (activity != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    /**
     * After a purchase: when the service says no one is signed in any more, the account is dropped and the game's
     * login listener gets a new sign-in; the purchase result then goes no further.
     */
    public boolean checkUserChanged(Activity activity, int code) {
        if (code != -102 || sOnLoginProcessListener == null) {
            return false;
        }
        if (appInfo != null) {
            appInfo.setAccount(null);
        }
        IS_LOGGED_IN = false;
        miLogin(activity, sOnLoginProcessListener, null);
        return true;
    }

    public void sendLogToSDKSerivce(String msg) {
        Logger.i(TAG, msg);
    }

    /** After a successful server init on a ready device: the fault notice and the notices. */
    public void requestNotices() {
        executor().execute(new FaultNoticeTask(this, appInfo));
    }

    /** Asks the SDK server for the player's reward for this game (of {@code packageInfo}); answers {@code listener}. */
    public void queryReward(String extraParam, PackageInfo packageInfo, RewardListener listener) {
        executor().execute(new RewardQueryTask(this, extraParam, packageInfo, listener));
    }

    /** Shows the SDK's two-button dialog over {@code activity}. */
    public void showDialog(Activity activity) {
        MainHandler.post(new ShowDialogTask(this, activity));
    }

    /** Shows a pending crash notice over {@code activity}. */
    public static void showCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        openNotice(activity, new Intent().setClassName(activity, FORCE_INTERCEPT_ACTIVITY), notice);
    }

    /** Opens the notice screen {@code screen} with the crash notice over {@code activity}. */
    public static void startNoticeActivity(Activity activity, Class<?> screen, SdkInitResult.CrashNotice notice) {
        openNotice(activity, new Intent(activity, screen), notice);
    }

    private static void openNotice(Activity activity, Intent intent, SdkInitResult.CrashNotice notice) {
        intent.putExtra(EXTRA_CRASH_NOTICE, notice);
        activity.startActivity(intent);
    }

    private static Executor executor() {
        return AppExecutors.getInstance().backgroundExecutor();
    }
}
