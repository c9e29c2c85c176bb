/*
 * Routes each call the game makes to the part that serves it: the channel plugin for account and
 * pay, the ad adapter with AdTaskManager for ads, analytics agents and EventReporter for events,
 * the social agent manager, device and build facts, and a game server reached by form POST. Most
 * results go back to the game as EventBus posts: AdManager messages with numeric types, or
 * JsonRecord for ads. The screen given to initContext is shared state that ads, permissions,
 * dialogs and pay use, and onDestroy of that screen clears it and unloads the ad source.
 */
package com.zenbevio.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ads.adapter.AdAdapter;
import com.afa.sdk.SocialAgent;
import com.brinomex.DeeplinkActivity;
import com.fa.social.SocialAgentManager;
import com.runtime.Root;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import ad.core.model.task.AdTaskManager;
import ad.sdk.base.core.util.HttpCall;
import ad.sdk.base.core.view.BannerSize;
import ad.sdk.model.bean.AdInfo;
import ad.template.listener.PageTask;
import app.analytics.bridge.AdManager;
import app.analytics.bridge.JsonRecord;
import app.core.ads.base.AdListener;
import app.core.ads.base.AdRequest;
import app.core.ads.base.BaseAdapter;
import app.core.common.base.util.PrefsStore;

import app.analytics.core.runtime.state.GameComponents;
import app.common.util.text.codec.TextDecoder;
import app.core.common.base.util.Logger2;
import app.core.common.shared.lifecycle.ActivityHolder;
import app.core.display.notch.cutout.NotchHelper;
import app.dispatch.core.common.config.AssetConfigLoader;
import app.dispatch.core.common.util.LocationInfo;
import app.dispatch.util.LocalTimer;
import app.platform.core.service.agreement.AgreementSettings;
import app.sdk.core.app.common.EventReporter;
import app.sdk.core.app.extra.ExtraParams;
import sdk.social.api.SocialCallback;
import sdk.social.api.SocialResult;

/**
 * The SDK manager: one singleton behind the game screen (the calls also name it GameSdkManager and SdkBridge)
 * that routes each call of the game to its part. It follows the game screen's lifecycle.
 */
public class AnalyticsBridge implements DefaultLifecycleObserver {

    private static final String TAG = "AnalyticsBridge";

    /** The request code of the game's permission requests; the game screen answers its results. */
    public static final int PERMISSION_REQUEST = 1;

    /** Vibration of shockPhone, in ms. */
    static final long SHOCK_MS = 300L;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AnalyticsBridge INSTANCE = new AnalyticsBridge();

    /**
     * setDeeplinkParams replaces this map wholesale; readers get a copy or JSON text, never the
     * map itself.
     */
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * Bound to the main looper, so delayed key changes run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The game screen: set by initContext and cleared only when onDestroy comes from this same
     * owner.
     */
    private Activity activity;
    private final ChannelBridge channel = new ChannelBridge();
    private Application application;
    /**
     * Any screen, tracked by the activity hooks and separate from the game screen.
     */
    private Activity currentActivity;
    private ExitCallBack exitCallBack;
    private boolean keyEnable = true;
    /**
     * A token for setKeyEnable: each call bumps it, so a delayed change applies only if no later
     * call came first.
     */
    private int keyChange;
    private boolean forceUpdate;
    private boolean updateHidden;

    /** A result of the SDK layer: success and its data. */
    public interface ResultCallback {
        void onResult(boolean isSuccess, String data);
    }

    /** Called when the game exits. */
    public interface ExitCallBack {
        void onExit();
    }

    public static AnalyticsBridge getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Replaces rather than merges: old keys are cleared first. params must not be null, or
        // putAll throws after the clear.
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }

    public HashMap<String, String> getDeeplinkParams() {
        // A copy, so callers cannot change the stored parameters.
        return new HashMap<>(deeplinkParams);
    }

    // ---- the game screen and its lifecycle ----

    /** Takes the game screen: the SDK parts work on it from now on. */
    public void initContext(Activity activity) {
        this.activity = activity;
        // The application is set only when none is held yet, so an earlier value wins.
        if (ActivityHolder.application == null) {
            ActivityHolder.application = activity.getApplication();
        }
        // Each call installs a fresh ServerClock and AppConfig into GameComponents, replacing any
        // from an earlier screen.
        GameComponents.serverClock = new ServerClock();
        GameComponents.gameConfig = new AppConfig();
        // Attaches the channel plugin to this screen; later account and pay calls use it.
        channel.attach(activity);
        LocalTimer.getInstance().init();
        app.dispatch.util.ServerClock.getInstance().loadAds();
        LocationInfo.scaleType().fetchIfAbsent();
        Logger2.log(TAG, "initContext " + activity.getClass().getName());
    }

    /** The game screen the SDK manager works on (null before initContext and after it is destroyed). */
    public Activity getActivity() {
        return activity;
    }

    // ---- application and activity hooks (app.history.AppManager calls them through the Application) ----

    public void init() {
        Logger2.log(TAG, "init");
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Stored for getApplication; nothing else is done with it here.
        this.application = application;
        Logger2.log(TAG, "applicationAttachBaseContext");
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        Logger2.log(TAG, "applicationOnCreate");
        // Event reporting and the stats AdManager are both set up with the application when it is
        // created.
        EventReporter.getInstance().init(application);
        app.sdk.stats.app.report.AdManager.scaleType().init(application);
    }

    public void activityOnCreate(Activity activity) {
        // Tracks whichever screen was created or resumed last.
        currentActivity = activity;
        Logger2.log(TAG, "activityOnCreate " + activity.getClass().getName());
    }

    public void activityOnResume(Activity activity) {
        currentActivity = activity;
        Logger2.log(TAG, "activityOnResume " + activity.getClass().getName());
        app.sdk.stats.app.report.AdManager.scaleType().onActivityResumed(activity);
    }

    public void activityOnPause(Activity activity) {
        Logger2.log(TAG, "activityOnPause " + activity.getClass().getName());
        app.sdk.stats.app.report.AdManager.scaleType().onActivityPaused(activity);
    }

    public void activityOnDestroy(Activity activity) {
        // Clears only when the front screen itself is destroyed. For example: A resumes, B
        // resumes, A is destroyed, and currentActivity stays B.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        Logger2.log(TAG, "activityOnDestroy " + activity.getClass().getName());
    }

    /** The application, from the application hooks. */
    public Application getApplication() {
        return application;
    }

    /** The activity in front (any screen), from the activity hooks. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private Context context() {
        // Prefers the game screen and falls back to the holder's context, which can be null;
        // callers that do not check for null throw when no context is held.
        return activity != null ? activity : ActivityHolder.context();
    }

    /** Play time of the game screen (counted while it is in front) and the start-up gate (once per screen). */
    private final app.history.PlayTimeCounter playTime = new app.history.PlayTimeCounter();
    /**
     * Reset in onDestroy, so the next game screen starts the ads AdManager again on its first
     * resume.
     */
    private boolean startupGatePassed;

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The owner must be an Activity, or this cast throws.
        SocialAgentManager.getInstance().activityOnResume((Activity) owner);
        // markStart on resume pairs with accumulate on pause, so play time counts only while the
        // screen is in front.
        playTime.markStart();
        if (!startupGatePassed) {
            startupGatePassed = true;
            app.main.feature.history.ads.AdManager.getInstance().start();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnPause((Activity) owner);
        playTime.accumulate();
        // Zeroing markTime after accumulating keeps a second pause without a resume from adding
        // the same span twice.
        playTime.markTime = 0;
        // The adapter is paused only when the ad source was loaded; before that it was never
        // initialized.
        if (adSourceLoaded) {
            adAdapter.onPause();
        }
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The result listener is set before activityOnCreate, so results that arrive during
        // creation are logged too.
        SocialAgentManager.getInstance().setResultListener(new SocialCallback() {
            @Override
            public void onResult(SocialResult result) {
                Logger2.log(TAG, "social result " + result);
            }
        });
        SocialAgentManager.getInstance().activityOnCreate((Activity) owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityonStart((Activity) owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnStop((Activity) owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnDestroy((Activity) owner);
        startupGatePassed = false;
        // Only the game screen's destroy unloads the ad source. The flag is cleared first, so a
        // later adAdapter() call loads again.
        if (owner == activity && adSourceLoaded) {
            adSourceLoaded = false;
            adAdapter.onDestroy();
        }
        if (owner == activity) {
            // With activity null, adAdapter() will not reinitialize the adapter until initContext
            // gives a new screen.
            activity = null;
        }
    }

    /** A new launch of the running game screen: its parameters are kept as the launcher keeps them. */
    public void onNewIntent(Activity activity, Intent intent) {
        HashMap<String, String> params = DeeplinkActivity.parserIntentForScheme(intent);
        Logger2.log(TAG, "onNewIntent " + intent + ", launch parameters " + params);
        // A launch without parameters keeps the earlier ones, so getLaunchOption still reports the
        // first link.
        if (params != null && params.size() > 0) {
            setDeeplinkParams(params);
        }
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Logger2.log(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed() {
        Logger2.log(TAG, "onBackPressed");
    }

    // ---- keys ----

    /** Whether keys are on when the game screen comes to front. */
    public boolean isKey() {
        // Always true, whatever keyEnable holds.
        return true;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Turns the keys on or off, after delay ms; a later call replaces a pending one. */
    public void setKeyEnable(final boolean enable, long delay) {
        // Bumping the token first also cancels pending delayed changes when this call applies at
        // once. For example, setKeyEnable(false, 500) and then setKeyEnable(true, 0): the delayed
        // runnable sees token 1 while the current token is 2, so keyEnable stays true.
        final int change = ++keyChange;
        if (delay <= 0) {
            keyEnable = enable;
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; a stale token means a newer call has taken over.
                if (change == keyChange) {
                    keyEnable = enable;
                }
            }
        }, delay);
    }

    // ---- exit and update ----

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    /** Exits the game: the channel's exit dialog decides where there is a channel, else the game ends. */
    public void applicationExit() {
        Logger2.log(TAG, "applicationExit");
        // channel.exit returns true when the channel shows its own exit flow; only when it does
        // not does the game end here.
        if (!channel.exit()) {
            exitGame();
        }
    }

    /** The game ends: the exit callback, then the game screen closes. */
    public void exitGame() {
        // The callback runs before the screen finishes, so it can still use the screen.
        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /** The exit prompt on the game screen: two confirmations, then the app ends. */
    public void openExitGame() {
        // Without a game screen there is nothing to show the prompt on, so the exit path runs
        // instead.
        if (activity == null) {
            applicationExit();
            return;
        }
        app.core.common.common.dialog.ExitPrompt.showPromptDialog(activity);
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void hideUpdateWin() {
        updateHidden = true;
    }

    public boolean isUpdateHidden() {
        return updateHidden;
    }

    // ---- permissions ----

    /** Asks for the permissions (one, or several joined by ','); the screen sends the results to the game. */
    public void requestPermissions(String permission) {
        if (activity == null || permission == null || permission.isEmpty()) {
            return;
        }
        // Entries are trimmed, so "a, b" asks for "a" and "b". "a,,b" passes an empty entry
        // through.
        String[] permissions = permission.split(",");
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissions[i].trim();
        }
        // Below Android M, permissions are granted at install, and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, PERMISSION_REQUEST);
        }
    }

    public boolean grantedPermission(String permission) {
        Context context = context();
        // checkPermission is called with this process's pid and uid; a null context gives false.
        return context != null && context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- display, toast, vibration ----

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // NotchHelper's reflective lookups can throw, and those exceptions reach the caller.
        return activity != null && NotchHelper.hasNotch(activity);
    }

    /** The safe area of the screen as "left top right bottom", "" without a game screen. */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        if (activity == null) {
            return "";
        }
        Rect rect = NotchHelper.getSafeRect(activity);
        // Rect.flattenToString gives the four edges separated by spaces, for example "0 80 1080
        // 2340".
        return rect.flattenToString();
    }

    public void showToast(String msg) {
        Context context = context();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MS);
    }

    public void shockPhoneTime(long duration) {
        Context context = context();
        // A null context or a missing vibrator service means no vibration, and hasVibrator rules
        // out devices without the hardware.
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(duration);
        }
    }

    // ---- identity number, assets, deep links, modules ----

    /** Whether the identity-card number passes every check of the ID-number rules. */
    public boolean identityCardVerification(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        // True only when the validator's result equals the fixed string that TextDecoder produces;
        // a null number is rejected before the validator runs.
        String result = app.init.impl.IdNumberValidator.isValidIdNumber(idNumber);
        return TextDecoder.decode(new byte[]{}, 92).equals(result);
    }

    /** The text of an asset file, "" when it can't be read. */
    public String getAssetsFileData(String fname) {
        Context context = context();
        if (context == null || fname == null) {
            return "";
        }
        // try-with-resources closes the asset stream whether the read succeeds or fails.
        try (InputStream in = context.getAssets().open(fname)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop stops at -1 at the end of the stream; with a non-empty buffer, read does
            // not return 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The asset is decoded as UTF-8 whatever its real encoding.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.w(TAG, "getAssetsFileData " + fname + ": " + e);
            return "";
        }
    }

    /** Opens the link in the app that handles it: 1 when opened, 0 when no app handles it or the link is empty. */
    public int openDeepLink(String url) {
        Context context = context();
        if (context == null || url == null || url.isEmpty()) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return 1;
        } catch (RuntimeException e) {
            Logger2.w(TAG, "openDeepLink " + url + ": " + e);
            return 0;
        }
    }

    public boolean isExistModule(String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run during this
            // check.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    // ---- members of the other parts, each logged until its part joins it ----

    private void pending(String name, String args) {
        // Logs the call as name(args), for example "getProdouctData()".
        Logger2.log(TAG, name + "(" + args + ")");
    }

    // ---- account, real name and pay: the platform SDK through the channel plugin (ChannelBridge) ----

    public int authState() {
        return channel.authState();
    }

    /** Pays pay point GoodID under order OrderID; the money, price and currency amount go with the order. */
    public void cashMoney(int a0, String a1, String a2, float a3, int a4) {
        // The argument mapping: a0 goes to RMBMoney, a1 to id, a2 to orderId, a3 to Price and a4
        // to MoneyNum, sent with pay type 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", a1);
        params.put("orderId", a2);
        params.put("RMBMoney", String.valueOf(a0));
        params.put("Price", String.valueOf(a3));
        params.put("MoneyNum", String.valueOf(a4));
        channel.pay(activity, 0, null, params);
    }

    public void certification(String a0, String a1) {
        // The identity number is checked here, and the channel receives the result of that check
        // together with the name and the number.
        channel.certification(a0, a1, identityCardVerification(a1));
    }

    public void checkOrderId(String a0) {
        ChannelBridge.checkOrder(a0);
    }

    public void closeAccount() {
        channel.closeAccount();
    }

    public String consumePayOrder(String a0) {
        return ChannelBridge.shipped(a0);
    }

    public void getAccountLevel() {
        channel.accountLevel();
    }

    public int getChargeStatus() {
        // The channel's readiness becomes 1 or 0 for the game.
        return channel.isPayReady() ? 1 : 0;
    }

    public boolean getConsumeOrderSwitch() {
        return ChannelBridge.consumeSwitch();
    }

    public String getDefaultFeeInfo() {
        // The fee info for the channel's default pay type; getFeeInfoByType takes the type
        // explicitly.
        return channel.feeInfo(context(), channel.defaultPayType());
    }

    public String getDefaultFeeItem(int a0) {
        return channel.feeItem(context(), channel.defaultPayType(), a0);
    }

    public int getDefaultPayType() {
        return channel.defaultPayType();
    }

    public String getFeeInfoByType(int a0) {
        return channel.feeInfo(context(), a0);
    }

    public String getFeeItemByTypeAndId(int a0, int a1) {
        return channel.feeItem(context(), a0, a1);
    }

    public void getLostOrderData() {
        // Both lost-order variants pass null where getOrderData passes an order id.
        ChannelBridge.postUnshipped(null);
    }

    public void getLostOrderDataV3() {
        ChannelBridge.postUnshipped(null);
    }

    public void getOrderData(String a0) {
        ChannelBridge.postUnshipped(a0);
    }

    public void getOrderDataV3(String a0) {
        ChannelBridge.postUnshipped(a0);
    }

    public void getProdouctData() {
        pending("getProdouctData", "");
    }

    public void getProdouctDataV3() {
        pending("getProdouctDataV3", "");
    }

    public String getUnshippedOrderList() {
        return ChannelBridge.unshippedList();
    }

    public void getUnshippedOrderListInThread() {
        // Each call starts a new, unpooled thread for the unshipped-order post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChannelBridge.postUnshipped(null);
            }
        }).start();
    }

    public void getUserInfo(int timeout, ResultCallback callback) {
        // The timeout is not passed on; the channel's own handling decides how long it takes.
        channel.getUserInfo(callback);
    }

    public void getUserSysInfo(String msg) {
        pending("getUserSysInfo", "" + msg);
    }

    public boolean isBillingPointExist(String a0) {
        return channel.isBillingPointExist(context(), a0);
    }

    public boolean isPayReady() {
        return channel.isPayReady();
    }

    public boolean isSupportExit() {
        // Exit is supported only when a channel plugin is loaded.
        return channel.plugin() != null;
    }

    public void login(int timeout, ResultCallback callback) {
        // Uses the game screen, which is null before initContext and after its destroy.
        channel.login(activity, callback);
    }

    public void loginAndGetUserInfo(int timeout, ResultCallback callback) {
        channel.loginAndGetUserInfo(activity, callback);
    }

    public void openAuth() {
        channel.openAuth(activity);
    }

    public void orderPay(int a0) {
        channel.pay(activity, a0, null, null);
    }

    public void orderPay(HashMap<String, String> a0) {
        channel.pay(activity, 0, null, a0);
    }

    public void orderPay(String a0) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Each JSON value is stored as text, so {"id":"5","price":6} becomes id="5" and
            // price="6".
            JSONObject json = new JSONObject(a0);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, json.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            // Bad JSON or a null argument is logged, and the payment still goes ahead with
            // whatever keys were read; after a parse failure, that is no keys.
            Logger2.w(TAG, "orderPay " + a0 + ": " + e);
        }
        channel.pay(activity, 0, null, params);
    }

    public void orderPay(int a0, int a1) {
        // The order is swapped: a1 becomes the pay type and a0 the id text. orderPay(3, 2) pays
        // type 2 with id "3".
        channel.pay(activity, a1, String.valueOf(a0), null);
    }

    public void orderPay(int a0, String a1) {
        channel.pay(activity, a0, a1, null);
    }

    public void orderPay(int a0, HashMap<String, String> a1) {
        channel.pay(activity, a0, null, a1);
    }

    public void orderPay(int a0, int a1, String a2) {
        // Extra arguments are joined with commas behind the type. orderPay(1, 2, "x") pays type 1
        // with "2,x".
        channel.pay(activity, a0, a1 + "," + a2, null);
    }

    public void orderPay(int a0, int a1, int a2, String a3) {
        channel.pay(activity, a0, a1 + "," + a2 + "," + a3, null);
    }

    public void orderPay(int a0, int a1, String a2, String a3, int a4, String a5, String a6, String a7) {
        channel.pay(activity, a0, a1 + "," + a2 + "," + a3 + "," + a4 + "," + a5 + "," + a6 + "," + a7, null);
    }

    public void orderPay(int a0, int a1, String a2, String a3, int a4, String a5, String a6, String a7, String a8) {
        channel.pay(activity, a0, a1 + "," + a2 + "," + a3 + "," + a4 + "," + a5 + "," + a6 + "," + a7 + "," + a8, null);
    }

    /** Pays pay point type under order requestId; the gold to pay with and whether it may be used go with the order. */
    public void orderPayWithType(int a0, int a1, int a2, String a3) {
        // a0 is the pay type; a1 goes to payGold, a2 to canUsePayGold and a3 to orderId.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", a3);
        params.put("payGold", String.valueOf(a1));
        params.put("canUsePayGold", String.valueOf(a2));
        channel.pay(activity, a0, null, params);
    }

    public void replenishmentPayOrder() {
        ChannelBridge.checkOrders();
    }

    /** A charge's result reaches the analytics platforms: its order, pay type, amount and status. */
    public void reportPayResult(String a0, int a1, int a2, int a3) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", a0);
        params.put("payType", String.valueOf(a1));
        params.put("amount", String.valueOf(a2));
        params.put("status", String.valueOf(a3));
        // The fields are sent as text to EventReporter under the event "pay_result".
        EventReporter.getInstance().report("pay_result", params);
    }

    /** The game's account: the analytics platform's signed-in profile and the platform SDK's tracking user id. */
    public void setAccountId(String a0) {
        // Signs in with a null account name.
        profileSignIn(a0, null);
        com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory.getInstance().updateFuid(a0);
    }

    public void setAuthForceClose(boolean a0) {
        ChannelBridge.setAuthClosable(a0);
    }

    public void setConsumeOrderSwitch(boolean a0) {
        ChannelBridge.setConsumeSwitch(a0);
    }

    public void setPayWxFirst() {
        // true puts this pay method first; setPayZfbFirst passes false for the other.
        ChannelBridge.setPayFirst(true);
    }

    public void setPayZfbFirst() {
        ChannelBridge.setPayFirst(false);
    }

    public void showPayFailDialog() {
        ChannelBridge.showPayFail(context());
    }

    public void updateOrderState(String a0) {
        ChannelBridge.shipped(a0);
    }

    public void updateOrderStateV3(String a0) {
        ChannelBridge.shipped(a0);
    }


    // ---- ads: through the ad network's adapter (com.ads.adapter.AdAdapter) and the ad framework ----

    /** Setting: the ad network's app id (the ad source the adapter loads). */
    public static final String AD_APP_ID = "ad_app_id";
    /** Setting: the ad-source config (a JSON object); its app id, when it has one, comes first. */
    public static final String AD_SOURCE_CONFIG = "ad_source_config";
    /** Setting prefix: the ad network's placement id of an ad position ("ad_placement_" + position). */
    public static final String AD_PLACEMENT = "ad_placement_";
    /** The start-up splash ad's position (and type). */
    public static final String SPLASH = "splash";

    private final BaseAdapter adAdapter = new AdAdapter();
    /**
     * Set by adAdapter() on the first load with a screen, and cleared by updateADCfg and by the
     * game screen's destroy.
     */
    private boolean adSourceLoaded;
    private int hideAdFlag;
    /** The open request of each ad position, and the template ("msg") ads that have not answered yet. */
    private final HashMap<String, AdRequest> adRequests = new HashMap<>();
    /**
     * Template requests that have not yet had a result; onAdResult removes each one when its
     * result arrives.
     */
    private final HashSet<PageTask> msgAds = new HashSet<>();
    /**
     * Filled as ads load and never cleared, so a type stays "existing" for the rest of the
     * process.
     */
    private final HashSet<String> adTypesLoaded = new HashSet<>();

    /** The ad events, back to the game: JsonRecord (click 0, result 3), ad start (20), "msg" ad result (21). */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(PageTask task) {
            // Only the request still current for its placement is opened, so a late load of a
            // replaced request is not shown. The comparison is by identity.
            adTypesLoaded.add(task.getType());
            if (adRequests.get(task.getPlacement()) == task) {
                adAdapter.openAD((AdRequest) task, this);
            }
        }

        @Override
        public void onAdShown(PageTask task) {
            // Message 20 with true: the ad at this placement started showing.
            EventBus.getDefault().post(new AdManager(20, true, task.getPlacement()));
        }

        @Override
        public void onAdClicked(PageTask task) {
            EventBus.getDefault().post(adRecord(task, 0, 0, ""));
        }

        @Override
        public void onAdResult(PageTask task, boolean success, String code, String message) {
            // A failure before the ad was shown also sends message 20 with false, so the game
            // learns the ad will not start.
            if (!success && !task.shown) {
                EventBus.getDefault().post(new AdManager(20, false, task.getPlacement()));
            }
            // The description is "code message", or just the message when the code is empty. For
            // example, code "404" and message "no fill" give "404 no fill".
            JsonRecord record = adRecord(task, 3, success ? 0 : 1, code == null || code.isEmpty() ? message : code + " " + message);
            // remove returns true only for a pending template ad, whose record goes as message 21
            // in text form; other records are posted as objects.
            if (msgAds.remove(task)) {
                EventBus.getDefault().post(new AdManager(21, record.toString()));
            } else {
                EventBus.getDefault().post(record);
            }
        }

        @Override
        public void onAdClosed(PageTask task) {
            // The map entry is dropped only when it is still this task; a newer request at the
            // same position stays.
            if (adRequests.get(task.getPlacement()) == task) {
                adRequests.remove(task.getPlacement());
            }
            // The task leaves AdTaskManager either way, so isAdReady stops seeing it.
            AdTaskManager.getInstance().remove(task.getKey());
        }
    };

    /** The start-up splash's events: its end or skip ("0") or its failure ("1") ends it, as message 25 to the game. */
    private final AdListener splashListener = new AdListener() {
        @Override
        public void onAdLoaded(PageTask task) {
        }

        @Override
        public void onAdShown(PageTask task) {
        }

        @Override
        public void onAdClicked(PageTask task) {
        }

        @Override
        public void onAdResult(PageTask task, boolean success, String code, String message) {
            // Message 25 carries "0" on success and "1" on failure, plus the description built as
            // in adListener.
            EventBus.getDefault().post(new AdManager(25, success ? "0" : "1",
                    code == null || code.isEmpty() ? message : code + " " + message));
            // The splash task is dropped from AdTaskManager after its result, whatever the
            // outcome.
            AdTaskManager.getInstance().remove(task.getKey());
        }

        @Override
        public void onAdClosed(PageTask task) {
        }
    };

    private static JsonRecord adRecord(PageTask task, int status, int count, String description) {
        // The fields are reused for ad data: name holds the placement, title the placement id, url
        // the task key, path the page name, and pages and category the type.
        JsonRecord record = new JsonRecord();
        record.name = task.getPlacement();
        record.description = description == null ? "" : description;
        record.count = count;
        // height carries the status (0 click, 3 result) and count carries 0 for success or 1 for
        // failure.
        record.height = status;
        record.pages = task.getType();
        record.title = task.getPlacementId();
        record.url = task.getKey();
        record.path = task.getPageName();
        record.category = task.getType();
        // "true" only when the task's state is STATE_SHOWN.
        record.visible = String.valueOf(task.getState() == PageTask.STATE_SHOWN);
        return record;
    }

    /** The adapter, on the game screen, with the ad source loaded (once). */
    private BaseAdapter adAdapter() {
        // Without a game screen, the adapter is returned uninitialized and the load is tried again
        // on the next call.
        if (!adSourceLoaded && activity != null) {
            adSourceLoaded = true;
            adAdapter.init(activity);
            adAdapter.loadAdSource(adSource());
        }
        return adAdapter;
    }

    private static app.core.ads.base.ServerClock adSource() {
        // An unset app id gives "" and an unset source config gives null.
        return new app.core.ads.base.ServerClock(PrefsStore.getString(AD_APP_ID, ""),
                PrefsStore.getString(AD_SOURCE_CONFIG, null));
    }

    /**
     * Opens the start-up splash ad through the adapter (the start-up display's call), with the ad source's app id
     * as its url for the ad layer's init. The channel whose splash the ad network's splash handler shows has a
     * hidden name, so none is given: the dispatcher opens the request as a native ad.
     */
    public void openSplash() {
        // adFields takes key-value pairs; the splash uses "splash" both as its type and as its
        // placement.
        AdRequest request = new AdRequest(adFields(AdInfo.TYPE, SPLASH, AdInfo.PLACEMENT, SPLASH,
                AdInfo.PLACEMENT_ID, PrefsStore.getString(AD_PLACEMENT + SPLASH, ""), AdInfo.URL, adSource().getSource()));
        request.setListener(splashListener);
        // Registered with AdTaskManager before opening, so splashListener can remove it by key.
        AdTaskManager.getInstance().put(request);
        ((AdAdapter) adAdapter()).openSplash(request, null);
    }

    /** Opens the ad of a position: its type is the position name unless given; extra fields go with it. */
    private AdRequest openAdAt(String position, String type, HashMap<String, String> fields) {
        // An open request at the same position is closed before being replaced, so each position
        // has at most one request.
        AdRequest old = adRequests.get(position);
        if (old != null) {
            adAdapter().closeAD(old);
        }
        // The fields map is changed in place and becomes the request's own data.
        fields.put(AdInfo.TYPE, type);
        fields.put(AdInfo.PLACEMENT, position);
        // The placement id comes from the setting "ad_placement_" + position, and is "" when
        // unset.
        fields.put(AdInfo.PLACEMENT_ID, PrefsStore.getString(AD_PLACEMENT + position, ""));
        AdRequest request = new AdRequest(fields);
        request.setListener(adListener);
        adRequests.put(position, request);
        // Any "msg" key marks a template ad, whose result goes to the game as message 21.
        if (fields.containsKey("msg")) {
            msgAds.add(request);
        }
        AdTaskManager.getInstance().put(request);
        adAdapter().loadAD(request);
        return request;
    }

    private static HashMap<String, String> adFields(String... keyValues) {
        HashMap<String, String> fields = new HashMap<>();
        // Pairs are read two at a time; an odd trailing key is dropped. adFields("a", "1", "b")
        // gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.put(keyValues[i], keyValues[i + 1]);
        }
        return fields;
    }

    private void closeAdAt(String position) {
        // The entry is removed before closeAD, so if the close reports back, onAdClosed finds no
        // match and only drops the task from AdTaskManager.
        AdRequest request = adRequests.remove(position);
        if (request != null) {
            adAdapter().closeAD(request);
            // The timeout is cleared too, so a closed request is not reported later as timed out.
            adAdapter().clearTimeOutAd(request);
        }
    }

    public void closeAd(String position) {
        closeAdAt(position);
    }

    public void closeAutoPos(String position) {
        closeAdAt(position);
    }

    public void closeMSGAD(String position) {
        closeAdAt(position);
    }

    public void downloadApp(String pkg) {
        openMarket(pkg);
    }

    /** A field of the open request of a position ("" when none). */
    public String getAdPositionParam(String position, String key) {
        AdRequest request = adRequests.get(position);
        // A missing request and a missing key both give "".
        String value = request != null ? request.params.get(key) : null;
        return value != null ? value : "";
    }

    /** The banner's height in pixels for its width setting (0 = the screen's short side): width * 54 / 360. */
    public int getBannerHeight(String position) {
        Activity screen = activity;
        if (screen == null) {
            return 0;
        }
        HttpCall widths = ad.sdk.base.core.util.AdDisplayer.getInstance(screen.getApplication());
        // The smaller of the two values is taken as the banner width.
        int widthDp = Math.min(widths.getClient(), widths.getTimer());
        // Integer math: a 1080-pixel banner width gives 1080 * 54 / 360 = 162.
        return BannerSize.getBannerWidth(screen, widthDp) * 54 / 360;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public int getVideoLimitOpenNum() {
        pending("getVideoLimitOpenNum", "");
        return 0;
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        // The level is ignored; only whether the type has ever loaded counts.
        return isAdTypeExist(adType);
    }

    /** Whether an ad of the position is loaded and not yet shown. */
    public boolean isAdReady(String adType) {
        // Scans every registered task for one whose placement matches and whose state is
        // STATE_LOADED; a null adType gives false.
        for (PageTask task : AdTaskManager.getInstance().all()) {
            if (adType != null && adType.equals(task.getPlacement()) && task.getState() == PageTask.STATE_LOADED) {
                return true;
            }
        }
        return false;
    }

    /** Whether the ad network has served an ad of this type. */
    public boolean isAdTypeExist(String adType) {
        return adTypesLoaded.contains(adType);
    }

    public void openAd(String position) {
        openAdAt(position, position, adFields());
    }

    public void openAd(String position, int appId, int posId, int resValue, int timeValue) {
        // The numbers are sent as text fields with the request.
        openAdAt(position, position, adFields("appId", "" + appId, "posId", "" + posId, "resValue", "" + resValue, "timeValue", "" + timeValue));
    }

    public void openAutoPos(String position) {
        openAdAt(position, position, adFields());
    }

    public void openYsAd(String position, int payGold, int time, int canUsePayGold) {
        openAdAt(position, position, adFields("payGold", "" + payGold, "time", "" + time, "canUsePayGold", "" + canUsePayGold));
    }

    public void openYsAdLimitSize(String position, int x, int y, int width, int height, int limit) {
        openAdAt(position, position, adFields("x", "" + x, "y", "" + y, "width", "" + width, "height", "" + height, "limit", "" + limit));
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    /** Opens a template ("msg") ad at a position; its result comes back as message 21. */
    public void showMsgAD(String position, String msg) {
        openAdAt(position, position, adFields("msg", msg));
    }

    /** Loads the ad source again (the ad network's app id from the settings). */
    public void updateADCfg() {
        // Clearing the flag makes adAdapter() init and load the source again, reading the settings
        // anew; without a screen, it waits until the next call that has one.
        adSourceLoaded = false;
        adAdapter();
    }

    public void xyxAdClickExposure(boolean isInstall, String customData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isInstall", String.valueOf(isInstall));
        params.put("customData", customData);
        EventReporter.getInstance().report("xyx_ad_click", params);
    }


    // ---- analytics and social ----

    /** The social agent of WeChat (customer service, WeChat info, invites). */
    static final int WECHAT_AGENT = 1;

    /** A social result's values as a JSON object ("" for none). */
    static String socialJson(SocialResult result) {
        // onResult fills the given map and returns it, and that map becomes the JSON object.
        return result == null ? "" : new JSONObject(result.onResult(new HashMap<String, String>())).toString();
    }

    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item, number, price, trigger);
    }

    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    public void exposure(String exp, String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("exp", exp);
        params.put("action", action);
        EventReporter.getInstance().report("exposure", params);
    }

    /** The level (a1, of group a0) failed. */
    public void failLevel(String group, String level) {
        // Only the level is reported; group is not passed on.
        UMGameAgent.failLevel(level);
    }

    /** The level (a1, of group a0) is finished. */
    public void finishLevel(String group, String level) {
        UMGameAgent.finishLevel(level);
    }

    public void getWeChatInfo(int timeout) {
        SocialAgentManager.getInstance().login(WECHAT_AGENT, new SocialCallback() {
            @Override
            public void onResult(SocialResult result) {
                // Message 1: success when the result exists with code 0, plus the result's values
                // as JSON.
                EventBus.getDefault().post(new AdManager(1, result != null && result.code == 0, socialJson(result)));
            }
        });
    }

    public void inviteShare() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(WECHAT_AGENT);
        if (agent == null) {
            // Without the agent, the game still gets message 8, with code 1 and empty texts.
            EventBus.getDefault().post(new AdManager(8, 1, "", ""));
            return;
        }
        agent.invite(new HashMap<String, String>(), new SocialCallback() {
            @Override
            public void onResult(SocialResult result) {
                EventBus.getDefault().post(new AdManager(8, result.code, result.message, socialJson(result)));
            }
        });
    }

    public boolean isSupportSocialAgent(int agentId) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(agentId);
    }

    public void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    public void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

    public void openMiniProgram(String id, String path) {
        SocialAgentManager.getInstance().launchMiniProgram(WECHAT_AGENT, id, path);
    }

    public void openWxCustomer(String id, String url, ResultCallback callback) {
        SocialAgentManager.getInstance().openWxCustomer(id, url, new SocialCallback() {
            @Override
            public void onResult(SocialResult result) {
                // callback must not be null; success requires code 0.
                callback.onResult(result != null && result.code == 0, socialJson(result));
            }
        });
    }

    public void profileSignIn(String accountId, String accountName) {
        // Root and the page analytics both get the account; profileSignOff clears both.
        Root.setAccount(accountId, accountName);
        MobclickAgent.onProfileSignIn(accountId);
    }

    public void profileSignOff() {
        Root.setAccount("", "");
        MobclickAgent.onProfileSignOff();
    }

    public void setALiYunUpData(String uploadUrl) {
        app.sdk.stats.app.store.EventStore.instance().setAddress(uploadUrl);
    }

    public void setCommonParameter(String extrasJson) {
        try {
            JSONObject json = new JSONObject(extrasJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps each value's JSON type, so {"n":1} stores the number 1. setTjParameter
                // stores "1" as text instead.
                app.sdk.stats.app.config.StatsConfig.instance().scaleType.put(key, json.opt(key));
            }
        } catch (JSONException e) {
            Logger2.w(TAG, "setCommonParameter: not a JSON object: " + extrasJson);
        }
    }

    public void setTjParameter(String extrasJson) {
        try {
            JSONObject json = new JSONObject(extrasJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ExtraParams.getInstance().values.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            Logger2.w(TAG, "setTjParameter: not a JSON object: " + extrasJson);
        }
    }

    public void setTrackArtifact(String artifact) {
        // The key comes from Codec; the artifact is stored under it in the settings.
        PrefsStore.putString(app.report.report.util.util.Codec.timer(new byte[]{}, 211), artifact);
    }

    public void share(HashMap<String, String> map) {
        SocialAgentManager.getInstance().share(map);
    }

    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public void TJChargeResult(String a0) {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", a0);
        EventReporter.getInstance().report("charge_result", params);
    }

    public void TJCustomEvent(String eventId) {
        app.game.sdk.analytics.UmengAnalytics.trackEvent(eventId);
    }

    public void TJCustomEvent(String eventId, String eventMap) {
        HashMap<String, String> params = new HashMap<>();
        // A single-entry map keyed by the event id itself. TJCustomEvent("lv", "3") sends {lv=3}.
        params.put(eventId, eventMap);
        TJCustomEvent(eventId, params);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        // The revenue tracker and the event analytics each get their own copy as an Object map.
        app.sdk.core.app.common.AdRevenueTracker.getInstance().handleEvent(eventId, new HashMap<String, Object>(params));
        app.game.sdk.analytics.UmengAnalytics.sendEventWithParams(eventId, new HashMap<String, Object>(params));
    }

    public void TJEventValue(String eventId, HashMap<String, String> eventParams, int value) {
        HashMap<String, Object> params = new HashMap<String, Object>(eventParams);
        app.sdk.core.app.common.AdRevenueTracker.getInstance().handleEvent(eventId, params);
        // The value is added after the revenue tracker's call, under the event id as key, for the
        // analytics event only.
        params.put(eventId, value);
        app.game.sdk.analytics.UmengAnalytics.sendEventWithParams(eventId, params);
    }

    public void TJPay(double a0, double a1, int a2) {
        EventReporter.getInstance().payWithCoins(a0, a1, a2);
    }

    public void TJPayAndBuy(double a0, String a1, int a2, double a3, int a4) {
        EventReporter.getInstance().payWithCurrency(a0, a1, a2, a3, a4);
    }

    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }


    // ---- utilities (device, location, config URLs): each fact from the class that computes it ----

    /** A value of this build: the application's manifest meta-data {@code name} ("" when unset). */
    private static String buildValue(String name) {
        // A missing setting becomes "", so the getters that use buildValue never return null.
        String value = core.plugin.common.plugin.AppManager.getInstance().getSetting(name);
        return value == null ? "" : value;
    }

    public String getAndroidId() {
        return com.deviceinfo.DeviceIds.getPrimaryId();
    }

    /** The platform SDK's app id ("" until the game gives it one). */
    public String getAppid() {
        com.xiaomi.gamecenter.sdk.entry.MiAppInfo info = com.xiaomi.gamecenter.sdk.MiCommplatform.appInfo;
        // "" when no app info is set or its id is null.
        return info == null || info.getAppId() == null ? "" : info.getAppId();
    }

    /** The channel plugin's app key, read from its settings when it inits ("" before). */
    public String getAppKey() {
        com.xiaomi.sdk.bridge.XiaomiSdkPlugin plugin = channel.plugin();
        return plugin == null || plugin.appKey == null ? "" : plugin.appKey;
    }

    public String getAppName() {
        return ad.template.listener.MimoSdkInitializer.getInstance().getAppName();
    }

    public String getBuyChannel() {
        return buildValue("game.buy_channel");
    }

    public String getBuyUserId() {
        return buildValue("game.buy_user_id");
    }

    public String getChannel() {
        return com.xiaomi.gamecenter.sdk.AppInfoHelper.getChannelId(context());
    }

    public String getCity() {
        return LocationInfo.scaleType().timer();
    }

    /** The battery level, in percent. */
    public int getCurBatteryLev() {
        android.os.BatteryManager battery = (android.os.BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // The value is clamped at 0, because the capacity property can come back negative when it
        // is not supported.
        return battery == null ? 0 : Math.max(0, battery.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    public String getDnid() {
        return buildValue("game.dnid");
    }

    public long getElapsedRealtime() {
        return app.dispatch.util.ServerClock.getInstance().elapsedTime();
    }

    public String getHostUrl(String codeApi, String apiName) {
        return AssetConfigLoader.buildUrl(context(), codeApi, apiName);
    }

    public String getImei() {
        return com.xiaomi.onetrack.util.DeviceUtil.getImei(context());
    }

    public String getImsi() {
        return com.xiaomi.onetrack.util.DeviceUtil.getSubscriberIdListString(context());
    }

    public String getIp() {
        return LocationInfo.scaleType().getSavedString();
    }

    /** 1 on HarmonyOS (its build class names the OS brand), else 0. */
    public int getIsHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // A null brand becomes "null", which gives 0; any reflection failure also gives 0.
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null))) ? 1 : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    /** The launch parameters kept from the link that started the game (or the latest one), as a JSON object. */
    public String getLaunchOption() {
        // "" when no parameters are held, otherwise a JSON object of them.
        return deeplinkParams.isEmpty() ? "" : new JSONObject(deeplinkParams).toString();
    }

    public String getLsn() {
        return buildValue("game.lsn");
    }

    public int getMarketType() {
        try {
            // A value that is not a number, including "", gives 0.
            return Integer.parseInt(buildValue("game.market_type"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The volume of the music stream, which the game plays on. */
    public int getMusicVolume() {
        android.media.AudioManager audio = (android.media.AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    /** The network type: 0 none, 1 WiFi, 2-5 the mobile generation, 6 ethernet, 7 unknown. */
    public int getNetState() {
        return com.xiaomi.onetrack.network.NetworkUtils.getNetType(context()).ordinal();
    }

    /** The OAID that the platform SDK fetched at its init, else the tracking library's. */
    public String getOaid() {
        String oaid = com.xiaomi.gamecenter.sdk.AppInfoHelper.oaid;
        // Falls back to the tracking library's lookup when the platform SDK has no OAID or an
        // empty one.
        return oaid == null || oaid.isEmpty() ? com.xiaomi.onetrack.util.DeviceUtil.getOaid(context()) : oaid;
    }

    public String getOpenGLVersion() {
        android.app.ActivityManager am = (android.app.ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getPrjid() {
        return buildValue("game.prjid");
    }

    /** The app's signing signature (hex), "" when the system gives none. */
    public String getSignature() {
        Context context = context();
        android.content.pm.Signature signature = com.xiaomi.onetrack.util.DeviceUtil.getSignature(context, context.getPackageName());
        // toCharsString gives the signature bytes as lowercase hex.
        return signature == null ? "" : signature.toCharsString();
    }

    public String getUuid() {
        return app.core.lib.lib.device.DeviceId.getInstance().fetchTimer();
    }

    public String getVerName() {
        String version = com.xiaomi.gamecenter.sdk.AppInfoHelper.getAppVersionName(context());
        return version == null ? "" : version;
    }

    public String getWifiSSID() {
        return com.device.DeviceInfo.getWifiSsid();
    }


    // ---- game server and the rest (invite, net cash, PvP, surveys, CD keys, notices, game system, config, pages): joined by that part ----

    /**
     * Setting (system property): the game server's address, e.g. http://127.0.0.1:PORT. Each call goes to
     * {@code <address>/<call name>} as a form POST through the app's HTTP layer and is answered with a JSON
     * object {code (0 = done), msg, data, ...}; without an address or an answer the call gets code -1.
     */
    public static final String GAME_SERVER_SETTING = "game.server";
    /** Where the word list of the word filter is kept on the device. */
    static final String WORD_FILTER_KEY = "word_filter_words";

    /** Turns the game server's answer into the arguments of the call's message type. */
    private interface Answer {
        Object[] args(org.json.JSONObject answer);
    }

    /**
     * These lambdas each map one answer to the argument array of an AdManager message; missing
     * keys give 0 or "".
     */
    private static final Answer CODE_MSG_DATA = a -> new Object[]{a.optInt("code"), a.optString("msg"), a.optString("data")};
    private static final Answer CODE_MSG_URL = a -> new Object[]{a.optInt("code"), a.optString("msg"), a.optString("url")};
    /** A net-cash answer that carries data (records, config): the data goes in the text, else the message. */
    private static final Answer CODE_DATA_URL = a -> new Object[]{a.optInt("code"),
            a.optString("data").isEmpty() ? a.optString("msg") : a.optString("data"), a.optString("url")};
    private static final Answer CODE_ID_USER = a -> new Object[]{a.optInt("code"), a.optString("id"), a.optString("user")};
    private static final Answer ID_USER = a -> new Object[]{a.optString("id"), a.optString("user")};
    private static final Answer CD_KEY = a -> new Object[]{a.optString("secret"), a.optString("uuid"), a.optString("msg")};
    private static final Answer USER_DATA = a -> new Object[]{a.optString("secret"), a.optInt("pc"), a.optString("model")};
    /**
     * For calls whose message carries only its type.
     */
    private static final Answer NONE = a -> new Object[0];

    /**
     * Replaced as a whole by initGameConfig; until then it is empty, so the config getters return
     * false, 0 or "".
     */
    private volatile org.json.JSONObject gameConfig = new org.json.JSONObject();
    private volatile String gameSystemUrl = "";
    private volatile String gameSystemType = "";
    private volatile String gameName = "";
    /**
     * domainType and debug are sent with every call as the fields "domain" and "debug".
     */
    private volatile int domainType;
    private volatile boolean debug;
    /**
     * When true, each answer is logged; setLogFlag turns this off.
     */
    private volatile boolean logFlag = true;
    private volatile String nodeInfo = "";
    private volatile String updateInfo = "";
    private volatile String xyxConfig = "";
    private volatile int surveyState;
    private volatile int questionState;

    private static HashMap<String, String> params(Object... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // HashMap values are sent as JSON object text, everything else as String.valueOf, so
            // null becomes "null". For example, params("page", 2) gives page="2".
            map.put(String.valueOf(pairs[i]), pairs[i + 1] instanceof HashMap
                    ? new org.json.JSONObject((HashMap<?, ?>) pairs[i + 1]).toString() : String.valueOf(pairs[i + 1]));
        }
        return map;
    }

    private static org.json.JSONObject failure(String name, String reason) {
        org.json.JSONObject answer = new org.json.JSONObject();
        try {
            // Code -1 and empty data match the answer shape, so answer mappers work on failures
            // too.
            answer.put("call", name).put("code", -1).put("msg", reason).put("data", "");
        } catch (org.json.JSONException ignored) {
            // the keys are not null
        }
        return answer;
    }

    private static String gameServer() {
        return System.getProperty(GAME_SERVER_SETTING, "");
    }

    /** Sends the call with its arguments to the server at base; its answer (or the failure) goes to done. */
    private void call(String base, final String name, HashMap<String, String> params,
                      final java.util.function.Consumer<org.json.JSONObject> done) {
        // The common fields go into the caller's map and overwrite any keys of the same names.
        params.put("user", getUuid());
        params.put("game", gameName);
        params.put("domain", String.valueOf(domainType));
        params.put("debug", String.valueOf(debug));
        // Without a server address, done still gets a failure answer, so the game always hears
        // back.
        if (base == null || base.isEmpty()) {
            Logger2.w(TAG, name + ": no game server set (" + GAME_SERVER_SETTING + ")");
            done.accept(failure(name, "no game server"));
            return;
        }
        app.dispatch.core.common.net.HttpRequest.getInstance().send(base.replaceAll("/+$", "") + "/" + name, params,
                response -> {
                    org.json.JSONObject answer;
                    try {
                        // A non-2xx status becomes a failure naming the HTTP code; a body that is
                        // not a JSON object becomes a failure naming the parse error.
                        answer = response.isSuccessful() ? new org.json.JSONObject(response.getBody())
                                : failure(name, "HTTP " + response.getCode());
                    } catch (org.json.JSONException e) {
                        answer = failure(name, "unreadable answer: " + e.getMessage());
                    }
                    if (logFlag) {
                        Logger2.log(TAG, name + " -> " + answer);
                    }
                    done.accept(answer);
                }, "POST");
    }

    /** A call whose answer goes to the game as the message of the type. */
    private void post(String name, HashMap<String, String> params, final int type, final Answer answer) {
        // The message type is fixed by the caller and its arguments come from the answer mapper.
        call(gameServer(), name, params, a -> org.greenrobot.eventbus.EventBus.getDefault()
                .post(new app.analytics.bridge.AdManager(type, answer.args(a))));
    }

    /** A call with no message type of its own: its answer goes to the game as the tagged text event. */
    private void postText(String base, String name, HashMap<String, String> params) {
        // The answer goes to the game as text, with a prefix built from two StringDecoder results.
        call(base, name, params, a -> org.greenrobot.eventbus.EventBus.getDefault().post(
                StringDecoder.decode(new byte[]{}, 138) + StringDecoder.decode(new byte[]{}, 241) + a));
    }

    /** A report: the server keeps it; its answer is only logged. */
    private void report(String name, HashMap<String, String> params) {
        // The answer is dropped; only call's own logging shows it.
        call(gameServer(), name, params, a -> { });
    }

    private String configValue(String key) {
        // A missing key gives "".
        return gameConfig.optString(key, "");
    }

    /** Opens a page of the game server (its address and /page/name). */
    private void openServerPage(String name, Object... query) {
        String base = gameServer();
        // Without a server address the page is not opened, and only a warning is logged.
        if (base.isEmpty()) {
            Logger2.w(TAG, name + ": no game server set (" + GAME_SERVER_SETTING + ")");
            return;
        }
        // Query pairs are added two at a time; a trailing odd key is dropped.
        Uri.Builder uri = Uri.parse(base.replaceAll("/+$", "") + "/page/" + name).buildUpon();
        for (int i = 0; i + 1 < query.length; i += 2) {
            uri.appendQueryParameter(String.valueOf(query[i]), String.valueOf(query[i + 1]));
        }
        openDeepLink(uri.build().toString());
    }

    public boolean CDKeyIsSupport() {
        // A missing key counts as false.
        return gameConfig.optBoolean("cdKey");
    }

    public void gameHolidays() {
        postText(gameServer(), "gameHolidays", params());
    }

    public void gameSystemBind(String account, String port, String server, String unionId, String param1, int result) {
        postText(gameSystemBase(), "gameSystemBind", params("account", account, "port", port, "server", server, "union", unionId,
                "p1", param1, "result", result, "type", gameSystemType));
    }

    private String gameSystemBase() {
        // The game-system calls go to the address from setGameSystemUrl, or to the game server
        // when none is set.
        return gameSystemUrl.isEmpty() ? gameServer() : gameSystemUrl;
    }

    public void gameSystemLogin(int a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, int a8, HashMap<String, String> a9, String a10, String a11, String a12) {
        postText(gameSystemBase(), "gameSystemLogin", params("code", a0, "account", a1, "p2", a2, "p3", a3, "p4", a4,
                "n5", a5, "n6", a6, "n7", a7, "n8", a8, "extra", a9, "p10", a10, "p11", a11, "p12", a12, "type", gameSystemType));
    }

    public void gameSystemLogin(int a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, int a8, String a9, String a10, String a11, String a12) {
        postText(gameSystemBase(), "gameSystemLogin", params("code", a0, "account", a1, "p2", a2, "p3", a3, "p4", a4,
                "n5", a5, "n6", a6, "n7", a7, "n8", a8, "p9", a9, "p10", a10, "p11", a11, "p12", a12, "type", gameSystemType));
    }

    public void gameSystemReport(int code, String gameAccId, int chargeMoney, int silver, int grade, HashMap<String, String> argsMap, String param1, String param2) {
        postText(gameSystemBase(), "gameSystemReport", params("code", code, "account", gameAccId, "n2", chargeMoney, "n3", silver, "n4", grade,
                "extra", argsMap, "p6", param1, "p7", param2, "type", gameSystemType));
    }

    public void gameSystemReport(int a0, String a1, int a2, int a3, int a4, String a5, String a6, String a7) {
        postText(gameSystemBase(), "gameSystemReport", params("code", a0, "account", a1, "n2", a2, "n3", a3, "n4", a4,
                "p5", a5, "p6", a6, "p7", a7, "type", gameSystemType));
    }

    public boolean getAuditSwitch() {
        return gameConfig.optBoolean("auditSwitch");
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void getBlackConfig(String blackConfig) {
        postText(gameServer(), "getBlackConfig", params("arg", blackConfig));
    }

    public int getButtonType(int buttonState) {
        // Reads the key "buttonType." plus the state, for example "buttonType.2", and gives 0 when
        // it is missing.
        return gameConfig.optInt("buttonType." + buttonState);
    }

    public void getCashConfig() {
        // Message 5 carries the code, the amount and the data text.
        post("getCashConfig", params(), 5, a -> new Object[]{a.optInt("code"), a.optInt("amount"), a.optString("data")});
    }

    public void getChatList() {
        postText(gameServer(), "getChatList", params());
    }

    public String getConfigValue(String key) {
        return configValue(key);
    }

    public String getConfigVigameValue(String key) {
        return configValue("vigame." + key);
    }

    public String getCustomSwitch(String switchKey) {
        return configValue("switch." + switchKey);
    }

    public void getDhmInfo(String key) {
        post("getDhmInfo", params("key", key), 14, CD_KEY);
    }

    public void getGameNoticeConfig() {
        postText(gameServer(), "getGameNoticeConfig", params());
    }

    public int getGiftCtrlFlagUse(int gameType) {
        return gameConfig.optInt("giftCtrlFlagUse." + gameType);
    }

    public void getHbGroupMsg(int type, String info) {
        post("getHbGroupMsg", params("arg", type, "info", info), 12,
                a -> new Object[]{a.optInt("code"), a.optString("url"), a.optString("data")});
    }

    public void getIntegralData() {
        post("getIntegralData", params(), 6, a -> new Object[]{a.optString("msg"), a.optString("data")});
    }

    public void getInviteDevoteList(int page, int size) {
        post("getInviteDevoteList", params("page", page, "size", size), 8, CODE_MSG_DATA);
    }

    public void getInviteDrawList(int page, int size) {
        post("getInviteDrawList", params("page", page, "size", size), 8, CODE_MSG_DATA);
    }

    public void getInviteInfo() {
        post("getInviteInfo", params(), 8, CODE_MSG_DATA);
    }

    public void getLoginNoticeConfig() {
        postText(gameServer(), "getLoginNoticeConfig", params());
    }

    public void getMailConfig(String mailConfig) {
        postText(gameServer(), "getMailConfig", params("arg", mailConfig));
    }

    public String getNativeData(String key) {
        return configValue("native." + key);
    }

    public int getQuestionResState() {
        return questionState;
    }

    public void getQuestionWinConfig() {
        call(gameServer(), "getQuestionWinConfig", params(), a -> {
            // Only code 0 gives state 1, so a failed call, with code -1, resets the state to 0.
            questionState = a.optInt("code") == 0 ? 1 : 0;
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.analytics.bridge.AdManager(13, ID_USER.args(a)));
        });
    }

    public String getRedPacketSwitch() {
        return configValue("redPacketSwitch");
    }

    public void getReportUserData() {
        post("getReportUserData", params(), 23, USER_DATA);
    }

    public int getSurveyResState() {
        return surveyState;
    }

    public void getSurveyVerForNet() {
        survey("getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        survey("getSurveyWinConfig");
    }

    private void survey(String name) {
        call(gameServer(), name, params(), a -> {
            surveyState = a.optInt("code") == 0 ? 1 : 0;
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.analytics.bridge.AdManager(16, ID_USER.args(a)));
        });
    }

    public String getTasksActvitys() {
        return configValue("tasks");
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void getVerForNet() {
        Context context = context();
        String version = "";
        try {
            // Without a context, or when the package is not found, "" is sent as the version.
            version = context == null ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.w(TAG, "getVerForNet: " + e);
        }
        call(gameServer(), "getVerForNet", params("version", version), a -> {
            // updateInfo is kept only on success, but message 17 is always posted; after a
            // failure, its data is "".
            if (a.optInt("code") == 0) {
                updateInfo = a.optString("data");
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.analytics.bridge.AdManager(17, a.optString("data")));
        });
    }

    public String getXyxConfigString() {
        return xyxConfig;
    }

    /** Fetches the game's config (the answer's data, a JSON object) that the config getters read. */
    public void initGameConfig(int timeout) {
        call(gameServer(), "initGameConfig", params("timeout", timeout), a -> {
            // The config is replaced only on code 0 and valid JSON data; otherwise the old config
            // stays.
            if (a.optInt("code") == 0) {
                try {
                    gameConfig = new org.json.JSONObject(a.optString("data"));
                } catch (org.json.JSONException e) {
                    Logger2.w(TAG, "initGameConfig: " + e);
                }
            }
            // Message 4 is always posted, with the message text and isPay, which is 0 when the
            // answer lacks it.
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new app.analytics.bridge.AdManager(4, a.optString("msg"), a.optInt("isPay")));
        });
    }

    public void inviteADReport(int amount) {
        post("inviteADReport", params("amount", amount), 8, CODE_MSG_DATA);
    }

    public void inviteBindWX(String icon, String nick, String openId, String unionId) {
        post("inviteBindWX", params("icon", icon, "nick", nick, "openId", openId, "unionId", unionId), 8, CODE_MSG_DATA);
    }

    public void inviteGetRankInfo() {
        post("inviteGetRankInfo", params(), 8, CODE_MSG_DATA);
    }

    public void inviteLogin() {
        post("inviteLogin", params(), 8, CODE_MSG_DATA);
    }

    public void invitePassReport(int amount) {
        post("invitePassReport", params("amount", amount), 8, CODE_MSG_DATA);
    }

    public void inviteVisit() {
        post("inviteVisit", params(), 8, CODE_MSG_DATA);
    }

    public void inviteWithDraw(int id, float amount) {
        post("inviteWithDraw", params("id", id, "amount", amount), 8, CODE_MSG_DATA);
    }

    public boolean isMoreGameBtn() {
        return gameConfig.optBoolean("moreGameBtn");
    }

    public void kafkaReport(int timeout, String info) {
        report("kafkaReport", params("timeout", timeout, "info", info));
    }

    public String nativeGetConfigString() {
        return gameConfig.toString();
    }

    public void netCashAwardCoins(int amount) {
        post("netCashAwardCoins", params("amount", amount), 7, CODE_MSG_URL);
    }

    public void netCashBindAL(String account) {
        post("netCashBindAL", params("account", account), 7, CODE_MSG_URL);
    }

    public void netCashBindWX(String icon, String nick, String openId, String unionId) {
        post("netCashBindWX", params("icon", icon, "nick", nick, "openId", openId, "unionId", unionId), 7, CODE_MSG_URL);
    }

    public void netCashCustomWithDraw(String serialId, float amount) {
        post("netCashCustomWithDraw", params("serial", serialId, "amount", amount), 7, CODE_MSG_URL);
    }

    public void netCashEnterWallet() {
        post("netCashEnterWallet", params(), 7, CODE_MSG_URL);
    }

    public void netCashGetCoins() {
        post("netCashGetCoins", params(), 7, CODE_MSG_URL);
    }

    public void netCashGetNewWithDraw(String openId, String count, float amount) {
        post("netCashGetNewWithDraw", params("openId", openId, "count", count, "amount", amount), 7, CODE_MSG_URL);
    }

    public void netCashGetPiggly() {
        post("netCashGetPiggly", params(), 7, CODE_MSG_URL);
    }

    public void netCashGetPigglyInfo() {
        post("netCashGetPigglyInfo", params(), 7, CODE_MSG_URL);
    }

    public void netCashGetRecordRequire(String openId) {
        post("netCashGetRecordRequire", params("openId", openId), 7, CODE_DATA_URL);
    }

    public void netCashGetRequireWithDraw(String rmb, String openId, int type) {
        post("netCashGetRequireWithDraw", params("rmb", rmb, "openId", openId, "kind", type), 7, CODE_MSG_URL);
    }

    public void netCashGetRequireWithDraw(String payCode, String extend, float rate) {
        post("netCashGetRequireWithDraw", params("payCode", payCode, "extend", extend, "rate", rate), 7, CODE_MSG_URL);
    }

    public void netCashGetUserInfo(String openId, String token) {
        post("netCashGetUserInfo", params("openId", openId, "token", token), 7, CODE_MSG_URL);
    }

    public void netCashGetWithDrawConfig() {
        post("netCashGetWithDrawConfig", params(), 7, CODE_DATA_URL);
    }

    public void netCashLimitWithdraw(String payCode, int amount, float extend) {
        post("netCashLimitWithdraw", params("payCode", payCode, "amount", amount, "extend", extend), 7, CODE_MSG_URL);
    }

    public void netCashLogin() {
        post("netCashLogin", params(), 7, CODE_MSG_URL);
    }

    public void netCashQuickAward(int status, String reason, int amount) {
        post("netCashQuickAward", params("status", status, "reason", reason, "amount", amount), 7, CODE_MSG_URL);
    }

    public void netCashWithdraw(String payCode, int amount, float extend) {
        post("netCashWithdraw", params("payCode", payCode, "amount", amount, "extend", extend), 7, CODE_MSG_URL);
    }

    public void netCashWithDrawCoins(String phone, int amount, float rmb) {
        post("netCashWithDrawCoins", params("phone", phone, "amount", amount, "rmb", rmb), 7, CODE_MSG_URL);
    }

    public void netCashWXLogin(String icon, String nick, String openId, String unionId) {
        post("netCashWXLogin", params("icon", icon, "nick", nick, "openId", openId, "unionId", unionId), 7, CODE_MSG_URL);
    }

    /** Hands the push to the game server; the game learns whether pushes reach it (server took it, notifications on). */
    public void notifyNotification(int timeout, String title, long time, int id, HashMap<String, String> extra) {
        call(gameServer(), "notifyNotification", params("timeout", timeout, "title", title, "time", time, "id", id, "extra", extra), a -> {
            Context context = context();
            android.app.NotificationManager manager = context == null ? null
                    : (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // true only when the server took the push and the app's notifications are enabled; a
            // missing context gives false.
            boolean open = a.optInt("code") == 0 && manager != null && manager.areNotificationsEnabled();
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.analytics.bridge.AdManager(3, open));
        });
    }

    public void openActivityNotice() {
        openServerPage("activityNotice");
    }

    public void openActivityPage() {
        openServerPage("activityPage");
    }

    public void openActivityWeb(String url, String title) {
        openDeepLink(url);
    }

    public void openAppraise() {
        Context context = context();
        if (context != null) {
            openMarket(context.getPackageName());
        }
    }

    public void openClientCenter(String url, String str1, boolean str2) {
        openDeepLink(url);
    }

    public void openDB() {
        openServerPage("db");
    }

    public void openDialogWeb(String url, String title) {
        openDeepLink(url);
    }

    public void openFeedback() {
        openServerPage("feedback");
    }

    public void openFeedback(String type) {
        openServerPage("feedback", "type", type);
    }

    public void openFeedback(String type, String model) {
        openServerPage("feedback", "type", type, "model", model);
    }

    public void openInnerUrl(String url) {
        openDeepLink(url);
    }

    public void openIntegralActivity() {
        openServerPage("integral");
    }

    public void openMarket(String pkg) {
        // Opens the store page of the package through a market: link.
        openDeepLink("market://details?id=" + pkg);
    }

    public void openMarketPlus(String pkg, String url) {
        // The market page opens when no url is given or when no app handles the url.
        if (url == null || url.isEmpty() || openDeepLink(url) == 0) {
            openMarket(pkg);
        }
    }

    public void openMoreGame() {
        openServerPage("moreGame");
    }

    public void openNewIntegralActivity(String url) {
        openDeepLink(url);
    }

    public void openNewIntegralActivityV3(String url) {
        openDeepLink(url);
    }

    /** Opens the app's notification settings: true when they opened. */
    public boolean openNotificationSettings() {
        Context context = context();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK is needed when the context is not an Activity, as in openDeepLink.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.w(TAG, "openNotificationSettings: " + e);
            return false;
        }
    }

    public void openPrivacyPolicy() {
        // Without a game screen, nothing is shown.
        if (activity != null) {
            AgreementSettings.getSettings().showPrivacy(activity, 0);
        }
    }

    public void openQuestionH5(String url) {
        openDeepLink(url);
    }

    /** Opens the questionnaire and asks the server whether it may be reported (the first time for its page). */
    public void openQuestionnaire(String url) {
        openDeepLink(url);
        // The page opens first; message 27 carries true only when the answer has code 0 and report
        // set.
        post("openQuestionnaire", params("url", url), 27, a -> new Object[]{a.optInt("code") == 0 && a.optBoolean("report")});
    }

    public void openRank() {
        openServerPage("rank");
    }

    public void openSurveyH5(String url) {
        openDeepLink(url);
    }

    public void openUrl(String url) {
        openDeepLink(url);
    }

    public void openUserAgreement() {
        if (activity != null) {
            AgreementSettings.getSettings().openAgreement(activity, 0);
        }
    }

    public void openUserAgreementByWeb() {
        openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void OpenWebGLGame(String url) {
        openDeepLink(url);
    }

    public void pullLaunchAppList(String gameId) {
        postText(gameServer(), "pullLaunchAppList", params("arg", gameId));
    }

    public void pvpAdReport(int scene) {
        post("pvpAdReport", params("scene", scene), 15, CODE_ID_USER);
    }

    public void pvpBindWX(String wxId, String nick, String icon) {
        post("pvpBindWX", params("wxId", wxId, "nick", nick, "icon", icon), 15, CODE_ID_USER);
    }

    public void pvpGameStart(String pname) {
        post("pvpGameStart", params("pname", pname), 15, CODE_ID_USER);
    }

    public void pvpLogin(String uuid, String avatar, String nick) {
        post("pvpLogin", params("uuid", uuid, "avatar", avatar, "nick", nick), 15, CODE_ID_USER);
    }

    public void pvpReceiveAward(String orderId) {
        post("pvpReceiveAward", params("id", orderId), 15, CODE_ID_USER);
    }

    public void pvpTicketReport(int scene, int gold) {
        post("pvpTicketReport", params("scene", scene, "gold", gold), 15, CODE_ID_USER);
    }

    public void pvpWithDraw(String orderId) {
        post("pvpWithDraw", params("id", orderId), 15, CODE_ID_USER);
    }

    public void pvpWithDrawList(int countType, int withDrawId) {
        post("pvpWithDrawList", params("countType", countType, "arg", withDrawId), 15,
                a -> new Object[]{a.optInt("code"), a.optString("data"), a.optString("user")});
    }

    public boolean redeemEnable() {
        return gameConfig.optBoolean("redeem");
    }

    public void reportAbTestAction(String behavior) {
        report("reportAbTestAction", params("behavior", behavior));
    }

    public void reportBalance(int yuan, int coins) {
        report("reportBalance", params("yuan", yuan, "coins", coins));
    }

    public void reportIntegral(String text) {
        report("reportIntegral", params("text", text));
    }

    public void reportUserData(String secret) {
        // The device model is sent with the secret, and pc is always 0.
        post("reportUserData", params("secret", secret, "pc", 0, "model", Build.MODEL), 23, USER_DATA);
    }

    public void reportUserGameInfo(String openId, String ip, int online, String device, String adid, String androidId, int push, int time, String channel) {
        report("reportUserGameInfo", params("openId", openId, "ip", ip, "online", online, "device", device, "adid", adid,
                "androidId", androidId, "push", push, "time", time, "channel", channel));
    }

    public void requestXyxConfig(String paramsJson) {
        call(gameServer(), "requestXyxConfig", params("arg", paramsJson), a -> {
            if (a.optInt("code") == 0) {
                // The config is kept only on success; no message goes to the game.
                xyxConfig = a.optString("data");
            }
        });
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    public void setGameName(String name) {
        gameName = name == null ? "" : name;
    }

    public void setGameSystemUrl(String url, String type) {
        gameSystemUrl = url == null ? "" : url;
        gameSystemType = type == null ? "" : type;
    }

    public void setLogFlag(boolean flag) {
        logFlag = flag;
    }

    public void setNodeInfo(String info) {
        nodeInfo = info == null ? "" : info;
        // The stored value turns null into "", but the server receives "null" through params.
        post("setNodeInfo", params("node", info), 18, NONE);
    }

    public void setSceneName(String sceneName) {
        post("setSceneName", params("scene", sceneName), 9, NONE);
    }

    public void sumbitRankData(String userId, int time, int index, int score, int rankType) {
        report("sumbitRankData", params("userId", userId, "time", time, "index", index, "score", score, "rankType", rankType));
    }

    public void useCDKey(String key) {
        post("useCDKey", params("key", key), 14, CD_KEY);
    }

    /** Masks each word of the device's word list (kept by wordFilterUpdate) in the text with '*'. */
    public String wordFilter(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        // The list is kept as one word per line; "" splits into a single empty entry, which is
        // skipped.
        for (String word : app.core.common.base.util.PrefsStore.getString(WORD_FILTER_KEY, "").split("\n")) {
            if (!word.isEmpty()) {
                // Every occurrence is replaced by as many '*' as the word has characters: "bad" in
                // "so bad" gives "so ***". Words are applied in list order, so an earlier mask can
                // hide a later word.
                result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return result;
    }

    /** Fetches the word list from the game server (one word a line, or a JSON array) and keeps it on the device. */
    public void wordFilterUpdate() {
        call(gameServer(), "wordFilterUpdate", params(), a -> {
            if (a.optInt("code") != 0) {
                return;
            }
            String data = a.optString("data");
            // A "words" array takes priority over the "data" text and is stored one word per line.
            org.json.JSONArray list = a.optJSONArray("words");
            if (list != null) {
                StringBuilder words = new StringBuilder();
                for (int i = 0; i < list.length(); i++) {
                    words.append(list.optString(i)).append('\n');
                }
                data = words.toString();
            }
            // With code 0, whatever is found is stored, so an answer with neither words nor data
            // clears the list.
            app.core.common.base.util.PrefsStore.putString(WORD_FILTER_KEY, data);
        });
    }

}
