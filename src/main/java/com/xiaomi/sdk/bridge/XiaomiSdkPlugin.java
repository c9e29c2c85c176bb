/*
 * Connects the game to the Xiaomi game center SDK for login, payment, exit and order reporting.
 * initSdk reads the app key and secret, registers the exit callback and the account and status
 * listeners, and runs statusPoller every 200 ms. When the game is active, the status listener
 * calls checkAndLaunch, which logs in through startLogin; a successful login stores uid and
 * sessionId, sets loggedIn and posts a signed request to statusUrl. Purchases pass through three
 * startPurchase overloads: entry checks, then building the MiBuyInfo, then miUniPay with one
 * re-login retry. The state fields are written from SDK callbacks, scheduled tasks and posted
 * runnables.
 */
package com.xiaomi.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.config.ConfigStore;
import com.device.DeviceInfo;
import com.sdk.base.BaseChannel;
import com.stats.event.EventTracker;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import core.plugin.base.util.SlotManager;
import app.core.module.Listener;
import app.core.module.PollTask;
import app.core.module.Signer;
import core.plugin.common.StatusPoller;
import core.plugin.common.plugin.AppManager;
import core.plugin.common.plugin.PageEntry;
import core.plugin.common.plugin.SdkRoot;
import core.plugin.common.support.UserSession;
import core.plugin.common.support.UserInfo;
import core.plugin.util.base.MainHandler;
import core.plugin.util.util.base.ActivityHolder;
import core.plugin.util.util.game.LaunchConfig;
import core.util.util.base.base.StringDecoder;
import core.util.util.base.base.StringDecoder2;
import app.core.common.base.util.Logger2;
import core.util.util.base.tools.ThreadUtil;
import support.base.base.common.AssetDrawable;
import support.base.base.game.GameState;

public class XiaomiSdkPlugin extends BaseChannel {

    /**
     * Endpoint that fetchOrderStatus posts its signed form to. It is set once, when the class
     * loads.
     */
    public static String statusUrl = StringDecoder.decode(new byte[]{}, 96);

    static {
        StringDecoder.decode(new byte[]{}, 195);
        StringDecoder2.decode(new byte[]{}, 144);
    }

    /**
     * Null until initSdk reads it from AppManager settings and strips a substring from it. It is
     * sent as a plain parameter of the status request.
     */
    public String appKey = null;

    /**
     * Used only as the signing key for the status request parameters in fetchOrderStatus.
     */
    public String appSecret = null;

    /**
     * uid and sessionId are copied from MiAccountInfo on a successful login. They stay null until
     * then.
     */
    public String uid = null;

    public String sessionId = null;

    /**
     * Set to true only on a successful login, and nothing in this class sets it back to false. It
     * decides whether exit goes through the SDK dialog and whether a purchase logs in first.
     */
    public boolean loggedIn = false;

    /**
     * Gate read by drawEntryButton. It is cleared when the game is inactive or the current
     * activity is neither the game nor the launcher, and set again when the game becomes active.
     */
    public boolean entryEnabled = true;

    // Automatic logins retried after a failure since the game last became active (one retry at most)
    public int launchRetries = 0;

    /**
     * Single thread that runs statusPoller with a fixed 200 ms delay, starting in initSdk.
     */
    public ScheduledExecutorService mainScheduler = Executors.newScheduledThreadPool(1);

    /**
     * Separate single thread for PollTask. After exitPollingAndStop shuts it down, a shut-down
     * executor rejects new tasks, so startPolling returns early instead of scheduling.
     */
    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);

    public FrameLayout entryLayout;

    /**
     * Its listener is installed by registerStatusListener, it is scheduled in initSdk, and
     * initFinishListener cancels it.
     */
    public StatusPoller statusPoller = new StatusPoller();

    /**
     * The most recently scheduled PollTask. Each startPolling call cancels it and then replaces
     * it.
     */
    public PollTask pollTask;


    /**
     * Blocks a second exit dialog while one is open. It is set before miAppExit and cleared in
     * onExit and on activity pause and resume.
     */
    public boolean exitInProgress;

    /**
     * Registered as the account listener in initSdk. On any code it calls cancelTask(true) on
     * statusPoller and ignores the code itself.
     */
    public ActivityHolder.Listener initFinishListener = new ActivityHolder.Listener() {
        @Override
        public void onFinish(int code) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 122));
            statusPoller.cancelTask(true);


        }
    };

    // Handles the game's exit request: logged-in users go through the Xiaomi exit dialog
    public Runnable exitCallback = new Runnable() {
        @Override
        public void run() {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 1) + exitInProgress);
            // A repeated exit request is dropped while the SDK exit flow is still open.
            if (exitInProgress) {
                return;
            }
            if (loggedIn) {
                exitInProgress = true;
                MiCommplatform.getInstance().miAppExit(ActivityHolder.get().getTopActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 229) + code + StringDecoder.decode(new byte[]{}, 112) + loggedIn);
                        // The flag is cleared before the code is checked, so any result, including
                        // codes other than the two handled below, allows a new exit request.
                        exitInProgress = false;
                        // A confirmed exit stops polling and then hands shutdown to GameState. A
                        // direct exit kills the process. Any other code leaves the game running.
                        if (code == MiCommplatform.EXIT_CONFIRMED) {
                            Logger2.log(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 10));

                            exitPollingAndStop();
                            GameState.exitGame(ActivityHolder.get().getTopActivity());
                        } else if (code == MiCommplatform.EXIT_DIRECT) {
                            exitProcess();
                        }
                    }
                });
            } else {
                // Without a login there is no SDK dialog, and the process ends directly.
                exitProcess();
            }

        }
    };

    /**
     * Outcome of startLogin, which the automatic launch and both purchase paths consume.
     * startLogin always passes an empty string to onSuccess.
     */
    public interface ResultCallback {
        void onSuccess(String str);

        void onError(int code, String message);
    }

    @Override
    public String getPluginName() {
        return StringDecoder.decode(new byte[]{}, 93);
    }

    /**
     * Tells the SDK whether goods for this cpOrderId were delivered. finishPayProcess passes the
     * pay result code as text in msg, so msg carries the code even on success.
     */
    public final void reportOrder(String orderId, String msg, boolean success) {
        MiReportOrder order = new MiReportOrder();

        order.setCpOrderId(orderId);

        // 是否发货成功
        order.setDelivery(success);
        // 发货失败原因
        order.setErrMsg(msg);
        MiCommplatform.getInstance().miReportOrder(order);
    }


    /**
     * Draws the entry button 2 seconds later on the main handler. Whether it appears depends on
     * entryEnabled when the runnable runs, not when it is posted.
     */
    public final void scheduleEntryDelayedTask() {
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawEntryButton();
            }
        }, 2000L);
    }

    /**
     * Returns true when the config value is null, empty or equal to one fixed marker string.
     * TextUtils.isEmpty handles null first, so equals never runs on null. Only checkAndLaunch uses
     * it, to allow one automatic login retry.
     */
    public final boolean isConfigMissing() {
        String configVal = ConfigStore.getValue(StringDecoder.decode(new byte[]{}, 200));
        Logger2.info(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 238) + configVal);
        return TextUtils.isEmpty(configVal) || configVal.equals(StringDecoder2.decode(new byte[]{}, 34));
    }

    public void exitProcess() {
        // The kill-own-process runnable is handed to AppManager before exit() is called.
        AppManager.getInstance().runOnExit(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AppManager.getInstance().exit();
    }

    /**
     * Sends params as the request body with 10-second connect and read timeouts, and returns the
     * response text. On 200 it appends each body line followed by a separator. A non-200 status
     * returns an empty string. An exception returns whatever had been read so far, often empty.
     */
    public final String postForm(String url, String params) {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder response = new StringBuilder();
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 255));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 163));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 190));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 99));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so params must already be
            // single-byte text such as a URL-encoded query.
            dos.writeBytes(params);
            dos.flush();
            dos.close();
            int code = conn.getResponseCode();
            if (code == 200) {
                isr = new InputStreamReader(conn.getInputStream(), StringDecoder2.decode(new byte[]{}, 251));
                br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                    response.append(StringDecoder2.decode(new byte[]{}, 21));
                }
            } else {
                response = new StringBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the connection is released on success, on non-200 and on
            // exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Runs on a new thread after a successful login. It signs appKey, uid and sessionId with
     * appSecret, posts them to statusUrl, maps the reply to a result kind and detail, and records
     * them as one tracker event.
     */
    public final void fetchOrderStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 118), appKey);
                params.put(StringDecoder.decode(new byte[]{}, 47), uid);
                params.put(StringDecoder.decode(new byte[]{}, 233), sessionId);
                String queryString = Signer.buildQuery(params);
                try {
                    // The signature is computed over the map, not over queryString. It is appended
                    // after a separator to form the body.
                    String sign = Signer.sign(params, appSecret);
                    String extra = queryString + StringDecoder2.decode(new byte[]{}, 12) + sign;
                    String resp = postForm(statusUrl, extra);
                    Logger2.log(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 111) + resp);
                    // An empty reply, from a non-200 status or a network failure, ends here
                    // without any event.
                    if (TextUtils.isEmpty(resp)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(resp);
                    // These defaults remain unless the reply code is 200 and the status is 407,
                    // 408 or 409.
                    String resultKind = StringDecoder2.decode(new byte[]{}, 59);
                    String resultDetail = StringDecoder.decode(new byte[]{}, 134);
                    // A missing code becomes -1 and fails the 200 check. A missing status also
                    // becomes -1 and falls through the switch, so the defaults are kept.
                    int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 13), -1);
                    int statusValue = jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 191));
                    Logger2.log(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 199) + statusValue);
                    if (200 == code) {
                        int status = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 65), -1);
                        switch (status) {
                            case 407:
                                resultKind = StringDecoder.decode(new byte[]{}, 216);
                                resultDetail = StringDecoder.decode(new byte[]{}, 135);
                                break;
                            case 408:
                                resultKind = StringDecoder2.decode(new byte[]{}, 172);
                                resultDetail = StringDecoder.decode(new byte[]{}, 167);
                                break;
                            case 409:
                                resultKind = StringDecoder.decode(new byte[]{}, 27);
                                resultDetail = StringDecoder.decode(new byte[]{}, 240);
                                break;
                        }
                    }
                    HashMap<String, String> args = new HashMap<>();
                    args.put(StringDecoder2.decode(new byte[]{}, 213), resultKind);
                    args.put(StringDecoder2.decode(new byte[]{}, 214), resultDetail);
                    args.put(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 32));
                    // Only positive values are attached. A missing field reads as 0 and is left
                    // out.
                    if (statusValue > 0) {
                        args.put(StringDecoder2.decode(new byte[]{}, 59), String.valueOf(statusValue));
                    }
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 27));
                    EventTracker.getInstance().event(ActivityHolder.get().getAppContext(), StringDecoder2.decode(new byte[]{}, 95), args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replaces any earlier poll task instead of stacking a new one. The new task first runs after
     * 8 seconds and then 1 second after each run ends. startLogin calls this on every login
     * attempt.
     */
    public final void startPolling() {
        if (pollScheduler.isShutdown()) {
            return;
        }
        if (pollTask != null) {
            pollTask.cancelTask(false);
        }
        pollTask = new PollTask();
        ScheduledFuture<?> future = pollScheduler.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
        // The future is handed to the task so that the task's cancelTask can act on its own
        // scheduling.
        pollTask.setFuture(future);
    }

    /**
     * The null check and the view changes are posted to the main handler because callers include
     * scheduler threads. The log line reads the state at call time.
     */
    public final void hideEntry() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 231) + entryEnabled + StringDecoder.decode(new byte[]{}, 143) + entryLayout);
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if (entryLayout == null) {
                    return;
                }
                Logger2.log(StringDecoder.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 163));
                entryLayout.removeAllViews();
                entryLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * shutdownNow is final: pollScheduler cannot run tasks again, and later startPolling calls
     * return at once. Only a confirmed exit reaches this.
     */
    public final void exitPollingAndStop() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 67));
        if (pollScheduler == null || pollScheduler.isShutdown()) {
            return;
        }
        Logger2.log(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 17));
        if (pollTask != null) {
            pollTask.cancelTask(true);
        }
        pollScheduler.shutdownNow();
    }

    /**
     * Logs in automatically only on the configured game activity or on the package's launcher
     * activity. Any other activity disables and hides the entry.
     */
    public final void checkAndLaunch(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 5));
            return;
        }
        String gameActivity = LaunchConfig.get().getGameActivityName();
        String currentActivityName = activity.getClass().getName();
        String launcherClass = resolveLauncher(activity, activity.getPackageName());
        Logger2.log(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 207) + gameActivity + StringDecoder.decode(new byte[]{}, 151) + currentActivityName + StringDecoder.decode(new byte[]{}, 159) + launcherClass);
        // resolveLauncher may return null. equals(null) is false, so then only the game activity
        // matches.
        if (currentActivityName.equals(gameActivity) || currentActivityName.equals(launcherClass)) {
            startLogin(activity, new ResultCallback() {
                @Override
                public void onSuccess(String message) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 248) + message);
                }

                @Override
                public void onError(int code, String message) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 150));
                    // The counter increments only when config is missing. Trace: with
                    // launchRetries at 0, the test 0 < 1 passes, a retry runs and the counter
                    // becomes 1. A second failure tests 1 < 1 and stops. Reactivation of the game
                    // resets the counter to 0.
                    if (isConfigMissing() && launchRetries++ < 1) {
                        checkAndLaunch(activity);
                    }
                }
            });
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 91));
            entryEnabled = false;
            hideEntry();
        }
    }

    /**
     * Returns the class name of the first activity the package manager resolves for one fixed
     * action and category, restricted to pkgName. It returns null if the package is not found or
     * nothing matches.
     */
    public final String resolveLauncher(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent resolveIntent = new Intent(StringDecoder2.decode(new byte[]{}, 133), null);
        resolveIntent.addCategory(StringDecoder2.decode(new byte[]{}, 235));
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo ri : resolveInfoList) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 132) + ri);
        }
        // Takes the first entry in the order queryIntentActivities returns them.
        ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Clearing on both pause and resume lets a later exit request open the dialog again, even
        // if onExit was never delivered.
        if (exitInProgress) {
            exitInProgress = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        exitInProgress = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    /**
     * Runs on the main thread via scheduleEntryDelayedTask. It clears the layout first, so
     * repeated calls leave a single full-size image. A click on the image only logs.
     */
    public final void drawEntryButton() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 179) + entryEnabled);
        if (!entryEnabled) {
            return;
        }
        if (entryLayout == null) {
            // If SlotManager returns null, entryLayout stays null and the next call tries to
            // create it again.
            entryLayout = SlotManager.get().createLayout(StringDecoder2.decode(new byte[]{}, 184));
        }
        if (entryLayout == null) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 25));
            return;
        }
        entryLayout.removeAllViews();
        ImageView entryView = new ImageView(ActivityHolder.get().getAppContext());
        entryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 63));
            }
        });
        AssetDrawable drawable = new AssetDrawable(ActivityHolder.get().getTopActivity(), StringDecoder.decode(new byte[]{}, 129));
        entryView.setImageDrawable(drawable);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 11));
        entryLayout.addView(entryView);
    }

    /**
     * Returns early once initialized. Otherwise every registration and the poller start below run
     * before initChannel, whatever it returns. onInitSuccess runs only when initChannel succeeds.
     */
    @Override
    public boolean initSdk(Context context) {
        if (isInitialized()) {
            return true;
        }
        this.appKey = AppManager.getInstance().getSetting(StringDecoder2.decode(new byte[]{}, 235));
        this.appSecret = AppManager.getInstance().getSetting(StringDecoder.decode(new byte[]{}, 191));
        if (appKey != null && appKey.length() > 0) {
            appKey = appKey.replace(StringDecoder2.decode(new byte[]{}, 118), "");
        }
        if (appSecret != null && appSecret.length() > 0) {
            appSecret = appSecret.replace(StringDecoder.decode(new byte[]{}, 66), "");
        }
        MiCommplatform.getInstance().onUserAgreed(ActivityHolder.get().getTopActivity());
        SdkRoot.getInstance().setOpenExitGameCallback(exitCallback);
        ActivityHolder.get().registerAccountListener(initFinishListener);
        // The listener is installed before the poller is scheduled with zero initial delay, so the
        // first run already has it.
        registerStatusListener();
        ScheduledFuture<?> future = mainScheduler.scheduleWithFixedDelay(statusPoller, 0, 200, TimeUnit.MILLISECONDS);
        statusPoller.setFuture(future);
        scheduleEntryDelayedTask();
        if (initChannel(context)) {
            onInitSuccess();
            return true;
        }
        return false;
    }

    /**
     * Each status check either enables the entry, resets the retry counter and attempts a login on
     * the top activity, or disables and hides the entry.
     */
    public final void registerStatusListener() {
        statusPoller.setListener(new Listener() {
            @Override
            public void onStatus() {
                boolean active = GameState.isActive();
                Logger2.log(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 83) + active);
                if (active) {
                    entryEnabled = true;
                    launchRetries = 0;
                    Activity activity = ActivityHolder.get().getTopActivity();
                    checkAndLaunch(activity);
                } else {
                    entryEnabled = false;
                    hideEntry();
                }
            }
        });
    }

    /**
     * Restarts the poll task, records a tracker event and opens the SDK login. A success saves the
     * user and session, sets loggedIn, reports onSuccess on the UI thread and then starts
     * fetchOrderStatus.
     */
    public final void startLogin(Activity activity, ResultCallback callback) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 147));
        startPolling();
        Logger2.log(StringDecoder.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 34));
        EventTracker.getInstance().event(ActivityHolder.get().getAppContext(), StringDecoder2.decode(new byte[]{}, 134));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            // Keeps a second error of this login from being delivered while one is still pending
            public boolean loginErrorPending = false;

            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 81) + code);
                // A busy code returns without calling the callback, so the caller gets no result
                // for this login attempt here.
                if (code == MiCommplatform.CODE_BUSY) {
                    return;
                }
                if (code != 0) {
                    // Only one error is delivered per one-second window. Two failures 300 ms apart
                    // produce one onError carrying the first code.
                    if (callback != null && !loginErrorPending) {
                        loginErrorPending = true;
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginErrorPending = false;
                                callback.onError(code, StringDecoder.decode(new byte[]{}, 45) + code);
                            }
                        }, 1000L);
                    }
                } else {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 36));
                    // The session user is set only for a non-empty uid, while the uid and
                    // sessionId fields below are copied whenever info is non-null.
                    if (info != null && !TextUtils.isEmpty(info.getUid())) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(info.getUid());
                        userInfo.setNickname(info.getNikename());
                        Logger2.log(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 30) + userInfo.toString());
                        UserSession.get().setUser(userInfo);
                    }
                    hideEntry();
                    Logger2.log(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 142));
                    EventTracker.getInstance().event(ActivityHolder.get().getAppContext(), StringDecoder2.decode(new byte[]{}, 22));
                    if (info != null) {
                        uid = info.getUid();
                        sessionId = info.getSessionId();
                    }
                    loggedIn = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess("");
                            }
                        }
                    });
                    fetchOrderStatus();
                }
            }
        });
    }

    /**
     * Entry status codes: -2 means not initialized, 1 means failure, 0 means success, and -3 (set
     * in the three-argument overload) means no product code. A user who is not logged in logs in
     * first. A login error reports failure without attempting payment.
     */
    @Override
    public void startPurchase(Activity activity, PageEntry entry) {
        if (!isInitialized()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 184));
            entry.setStatus(-2);
            onPayResult(entry);
            return;
        }

        if (loggedIn) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 246));
            startPurchase(activity, entry, true);
        } else if (!loggedIn) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 117));
            startLogin(activity, new ResultCallback() {
                @Override
                public void onSuccess(String message) {
                    startPurchase(activity, entry, true);
                }

                @Override
                public void onError(int code, String message) {
                    entry.setMessage(StringDecoder2.decode(new byte[]{}, 250));
                    entry.setStatus(1);
                    onPayResult(entry);
                }
            });
        }
    }

    /**
     * Each result is reported to the SDK through reportOrder. A failure with retryLogin set
     * triggers a new login and one more payment with retryLogin false, so there are at most two
     * payment attempts per order.
     */
    public final void startPurchase(Activity activity, PageEntry entry, MiBuyInfo buyInfo, boolean retryLogin) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                boolean success = code == 0;
                reportOrder(entry.getOrderId(), String.valueOf(code), success);
                if (!success && retryLogin) {
                    startLogin(activity, new ResultCallback() {
                        @Override
                        public void onSuccess(String message) {
                            startPurchase(activity, entry, buyInfo, false);
                        }

                        @Override
                        public void onError(int innerCode, String message) {
                            entry.setStatus(1);
                            onPayResult(entry);
                        }
                    });
                    // Returning here means the first failure is not delivered to onPayResult. Only
                    // the retry or the login error reaches it.
                    return;
                }
                entry.setStatus(success ? 0 : 1);
                onPayResult(entry);
            }
        });
    }

    /**
     * Builds a one-unit MiBuyInfo for the entry's order and product. The device model, network
     * operator and the entry's extra are joined with separators into the CP user info. A null
     * product code ends with status -3.
     */
    public final void startPurchase(Activity activity, PageEntry entry, boolean extra) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 109) + entry);
        String productCode = entry.getProductCode();
        if (productCode == null) {
            entry.setStatus(-3);
            onPayResult(entry);
            return;
        }
        String channelExtra = DeviceInfo.getModel() + StringDecoder.decode(new byte[]{}, 72) + DeviceInfo.getNetworkOperator() + StringDecoder.decode(new byte[]{}, 125) + entry.getExtra();
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(entry.getOrderId());
        buyInfo.setProductCode(productCode);
        buyInfo.setCount(1);
        buyInfo.setCpUserInfo(channelExtra);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 19) + entry.getOrderId());
        Logger2.log(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 98) + channelExtra);
        startPurchase(activity, entry, buyInfo, true);
    }

    @Override
    public int getChannelId() {
        return 106;
    }

    @Override
    public int getChannelType() {
        return 3;
    }
}
