package com.zenbevio.bridge;

import android.app.Activity;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.analytics.core.runtime.state.GameComponents;
import app.common.util.text.codec.TextDecoder;
import app.core.common.base.util.Logger2;
import app.core.common.shared.lifecycle.ActivityHolder;
import app.core.display.notch.cutout.StringDecoder2;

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

    private static final AnalyticsBridge INSTANCE = new AnalyticsBridge();

    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Activity activity;
    private ExitCallBack exitCallBack;
    private boolean keyEnable = true;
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
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }

    public HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }

    // ---- the game screen and its lifecycle ----

    /** Takes the game screen: the SDK parts work on it from now on. */
    public void initContext(Activity activity) {
        this.activity = activity;
        if (ActivityHolder.application == null) {
            ActivityHolder.application = activity.getApplication();
        }
        GameComponents.serverClock = new ServerClock();
        GameComponents.gameConfig = new AppConfig();
        Logger2.log(TAG, "initContext " + activity.getClass().getName());
    }

    /** The game screen the SDK manager works on (null before initContext and after it is destroyed). */
    public Activity getActivity() {
        return activity;
    }

    private Context context() {
        return activity != null ? activity : ActivityHolder.context();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (owner == activity) {
            activity = null;
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Logger2.log(TAG, "onNewIntent " + intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Logger2.log(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onBackPressed() {
        Logger2.log(TAG, "onBackPressed");
    }

    // ---- keys ----

    /** Whether keys are on when the game screen comes to front. */
    public boolean isKey() {
        return true;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Turns the keys on or off, after delay ms; a later call replaces a pending one. */
    public void setKeyEnable(final boolean enable, long delay) {
        final int change = ++keyChange;
        if (delay <= 0) {
            keyEnable = enable;
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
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

    /** Exits the game: the exit callback, then the game screen closes. */
    public void applicationExit() {
        Logger2.log(TAG, "applicationExit");
        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public void openExitGame() {
        applicationExit();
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
        String[] permissions = permission.split(",");
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissions[i].trim();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, PERMISSION_REQUEST);
        }
    }

    public boolean grantedPermission(String permission) {
        Context context = context();
        return context != null && context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- display, toast, vibration ----

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return activity != null && StringDecoder2.hasNotch(activity);
    }

    /** The safe area of the screen as "left top right bottom", "" without a game screen. */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        if (activity == null) {
            return "";
        }
        Rect rect = StringDecoder2.getSafeRect(activity);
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
        String result = app.init.impl.StringDecoder2.isValidIdNumber(idNumber);
        return TextDecoder.decode(new byte[]{}, 92).equals(result);
    }

    /** The text of an asset file, "" when it can't be read. */
    public String getAssetsFileData(String fname) {
        Context context = context();
        if (context == null || fname == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(fname)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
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
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    // ---- members of the other parts, each logged until its part joins it ----

    private void pending(String name, String args) {
        Logger2.log(TAG, name + "(" + args + ")");
    }

    // ---- account, real name and pay (the platform SDK through the channel plugin): joined by that part ----

    public int authState() {
        pending("authState", "");
        return 0;
    }

    public void cashMoney(int a0, String a1, String a2, float a3, int a4) {
        pending("cashMoney", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4);
    }

    public void certification(String a0, String a1) {
        pending("certification", "" + a0 + ", " + a1);
    }

    public void checkOrderId(String a0) {
        pending("checkOrderId", "" + a0);
    }

    public void closeAccount() {
        pending("closeAccount", "");
    }

    public String consumePayOrder(String a0) {
        pending("consumePayOrder", "" + a0);
        return "";
    }

    public void getAccountLevel() {
        pending("getAccountLevel", "");
    }

    public int getChargeStatus() {
        pending("getChargeStatus", "");
        return 0;
    }

    public boolean getConsumeOrderSwitch() {
        pending("getConsumeOrderSwitch", "");
        return false;
    }

    public String getDefaultFeeInfo() {
        pending("getDefaultFeeInfo", "");
        return "";
    }

    public String getDefaultFeeItem(int a0) {
        pending("getDefaultFeeItem", "" + a0);
        return "";
    }

    public int getDefaultPayType() {
        pending("getDefaultPayType", "");
        return 0;
    }

    public String getFeeInfoByType(int a0) {
        pending("getFeeInfoByType", "" + a0);
        return "";
    }

    public String getFeeItemByTypeAndId(int a0, int a1) {
        pending("getFeeItemByTypeAndId", "" + a0 + ", " + a1);
        return "";
    }

    public void getLostOrderData() {
        pending("getLostOrderData", "");
    }

    public void getLostOrderDataV3() {
        pending("getLostOrderDataV3", "");
    }

    public void getOrderData(String a0) {
        pending("getOrderData", "" + a0);
    }

    public void getOrderDataV3(String a0) {
        pending("getOrderDataV3", "" + a0);
    }

    public void getProdouctData() {
        pending("getProdouctData", "");
    }

    public void getProdouctDataV3() {
        pending("getProdouctDataV3", "");
    }

    public String getUnshippedOrderList() {
        pending("getUnshippedOrderList", "");
        return "";
    }

    public void getUnshippedOrderListInThread() {
        pending("getUnshippedOrderListInThread", "");
    }

    public void getUserInfo(int a0, ResultCallback a1) {
        pending("getUserInfo", "" + a0 + ", " + a1);
    }

    public void getUserSysInfo(String a0) {
        pending("getUserSysInfo", "" + a0);
    }

    public boolean isBillingPointExist(String a0) {
        pending("isBillingPointExist", "" + a0);
        return false;
    }

    public boolean isPayReady() {
        pending("isPayReady", "");
        return false;
    }

    public boolean isSupportExit() {
        pending("isSupportExit", "");
        return false;
    }

    public void login(int a0, ResultCallback a1) {
        pending("login", "" + a0 + ", " + a1);
    }

    public void loginAndGetUserInfo(int a0, ResultCallback a1) {
        pending("loginAndGetUserInfo", "" + a0 + ", " + a1);
    }

    public void openAuth() {
        pending("openAuth", "");
    }

    public void orderPay(int a0) {
        pending("orderPay", "" + a0);
    }

    public void orderPay(HashMap<String, String> a0) {
        pending("orderPay", "" + a0);
    }

    public void orderPay(String a0) {
        pending("orderPay", "" + a0);
    }

    public void orderPay(int a0, int a1) {
        pending("orderPay", "" + a0 + ", " + a1);
    }

    public void orderPay(int a0, String a1) {
        pending("orderPay", "" + a0 + ", " + a1);
    }

    public void orderPay(int a0, HashMap<String, String> a1) {
        pending("orderPay", "" + a0 + ", " + a1);
    }

    public void orderPay(int a0, int a1, String a2) {
        pending("orderPay", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void orderPay(int a0, int a1, int a2, String a3) {
        pending("orderPay", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void orderPay(int a0, int a1, String a2, String a3, int a4, String a5, String a6, String a7) {
        pending("orderPay", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7);
    }

    public void orderPay(int a0, int a1, String a2, String a3, int a4, String a5, String a6, String a7, String a8) {
        pending("orderPay", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7 + ", " + a8);
    }

    public void orderPayWithType(int a0, int a1, int a2, String a3) {
        pending("orderPayWithType", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void replenishmentPayOrder() {
        pending("replenishmentPayOrder", "");
    }

    public void reportPayResult(String a0, int a1, int a2, int a3) {
        pending("reportPayResult", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void setAccountId(String a0) {
        pending("setAccountId", "" + a0);
    }

    public void setAuthForceClose(boolean a0) {
        pending("setAuthForceClose", "" + a0);
    }

    public void setConsumeOrderSwitch(boolean a0) {
        pending("setConsumeOrderSwitch", "" + a0);
    }

    public void setPayWxFirst() {
        pending("setPayWxFirst", "");
    }

    public void setPayZfbFirst() {
        pending("setPayZfbFirst", "");
    }

    public void showPayFailDialog() {
        pending("showPayFailDialog", "");
    }

    public void updateOrderState(String a0) {
        pending("updateOrderState", "" + a0);
    }

    public void updateOrderStateV3(String a0) {
        pending("updateOrderStateV3", "" + a0);
    }


    // ---- ads: joined by that part ----

    public void closeAd(String a0) {
        pending("closeAd", "" + a0);
    }

    public void closeAutoPos(String a0) {
        pending("closeAutoPos", "" + a0);
    }

    public void closeMSGAD(String a0) {
        pending("closeMSGAD", "" + a0);
    }

    public void downloadApp(String a0) {
        pending("downloadApp", "" + a0);
    }

    public String getAdPositionParam(String a0, String a1) {
        pending("getAdPositionParam", "" + a0 + ", " + a1);
        return "";
    }

    public int getBannerHeight(String a0) {
        pending("getBannerHeight", "" + a0);
        return 0;
    }

    public int getHideAdFlag() {
        pending("getHideAdFlag", "");
        return 0;
    }

    public int getVideoLimitOpenNum() {
        pending("getVideoLimitOpenNum", "");
        return 0;
    }

    public boolean isAdBeOpenInLevel(String a0, int a1) {
        pending("isAdBeOpenInLevel", "" + a0 + ", " + a1);
        return false;
    }

    public boolean isAdReady(String a0) {
        pending("isAdReady", "" + a0);
        return false;
    }

    public boolean isAdTypeExist(String a0) {
        pending("isAdTypeExist", "" + a0);
        return false;
    }

    public void openAd(String a0) {
        pending("openAd", "" + a0);
    }

    public void openAd(String a0, int a1, int a2, int a3, int a4) {
        pending("openAd", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4);
    }

    public void openAutoPos(String a0) {
        pending("openAutoPos", "" + a0);
    }

    public void openYsAd(String a0, int a1, int a2, int a3) {
        pending("openYsAd", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void openYsAdLimitSize(String a0, int a1, int a2, int a3, int a4, int a5) {
        pending("openYsAdLimitSize", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5);
    }

    public void setHideAdFlag(int a0) {
        pending("setHideAdFlag", "" + a0);
    }

    public void showMsgAD(String a0, String a1) {
        pending("showMsgAD", "" + a0 + ", " + a1);
    }

    public void updateADCfg() {
        pending("updateADCfg", "");
    }

    public void xyxAdClickExposure(boolean a0, String a1) {
        pending("xyxAdClickExposure", "" + a0 + ", " + a1);
    }


    // ---- analytics and social: joined by that part ----

    public void bonus(double a0, int a1) {
        pending("bonus", "" + a0 + ", " + a1);
    }

    public void bonus(String a0, int a1, double a2, int a3) {
        pending("bonus", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void buy(String a0, int a1, double a2) {
        pending("buy", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void exposure(String a0, String a1) {
        pending("exposure", "" + a0 + ", " + a1);
    }

    public void failLevel(String a0, String a1) {
        pending("failLevel", "" + a0 + ", " + a1);
    }

    public void finishLevel(String a0, String a1) {
        pending("finishLevel", "" + a0 + ", " + a1);
    }

    public void getWeChatInfo(int a0) {
        pending("getWeChatInfo", "" + a0);
    }

    public void inviteShare() {
        pending("inviteShare", "");
    }

    public boolean isSupportSocialAgent(int a0) {
        pending("isSupportSocialAgent", "" + a0);
        return false;
    }

    public void onPageEnd(String a0) {
        pending("onPageEnd", "" + a0);
    }

    public void onPageStart(String a0) {
        pending("onPageStart", "" + a0);
    }

    public void openMiniProgram(String a0, String a1) {
        pending("openMiniProgram", "" + a0 + ", " + a1);
    }

    public void openWxCustomer(String a0, String a1, ResultCallback a2) {
        pending("openWxCustomer", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void profileSignIn(String a0, String a1) {
        pending("profileSignIn", "" + a0 + ", " + a1);
    }

    public void profileSignOff() {
        pending("profileSignOff", "");
    }

    public void setALiYunUpData(String a0) {
        pending("setALiYunUpData", "" + a0);
    }

    public void setCommonParameter(String a0) {
        pending("setCommonParameter", "" + a0);
    }

    public void setTjParameter(String a0) {
        pending("setTjParameter", "" + a0);
    }

    public void setTrackArtifact(String a0) {
        pending("setTrackArtifact", "" + a0);
    }

    public void share(HashMap<String, String> a0) {
        pending("share", "" + a0);
    }

    public void startLevel(String a0) {
        pending("startLevel", "" + a0);
    }

    public void TJChargeResult(String a0) {
        pending("TJChargeResult", "" + a0);
    }

    public void TJCustomEvent(String a0) {
        pending("TJCustomEvent", "" + a0);
    }

    public void TJCustomEvent(String a0, String a1) {
        pending("TJCustomEvent", "" + a0 + ", " + a1);
    }

    public void TJCustomEvent(String a0, HashMap<String, String> a1) {
        pending("TJCustomEvent", "" + a0 + ", " + a1);
    }

    public void TJEventValue(String a0, HashMap<String, String> a1, int a2) {
        pending("TJEventValue", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void TJPay(double a0, double a1, int a2) {
        pending("TJPay", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void TJPayAndBuy(double a0, String a1, int a2, double a3, int a4) {
        pending("TJPayAndBuy", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4);
    }

    public void use(String a0, int a1, double a2) {
        pending("use", "" + a0 + ", " + a1 + ", " + a2);
    }


    // ---- utilities (device, location, config URLs): joined by that part ----

    public String getAndroidId() {
        pending("getAndroidId", "");
        return "";
    }

    public String getAppid() {
        pending("getAppid", "");
        return "";
    }

    public String getAppKey() {
        pending("getAppKey", "");
        return "";
    }

    public String getAppName() {
        pending("getAppName", "");
        return "";
    }

    public String getBuyChannel() {
        pending("getBuyChannel", "");
        return "";
    }

    public String getBuyUserId() {
        pending("getBuyUserId", "");
        return "";
    }

    public String getChannel() {
        pending("getChannel", "");
        return "";
    }

    public String getCity() {
        pending("getCity", "");
        return "";
    }

    public int getCurBatteryLev() {
        pending("getCurBatteryLev", "");
        return 0;
    }

    public String getDnid() {
        pending("getDnid", "");
        return "";
    }

    public long getElapsedRealtime() {
        pending("getElapsedRealtime", "");
        return 0L;
    }

    public String getHostUrl(String a0, String a1) {
        pending("getHostUrl", "" + a0 + ", " + a1);
        return "";
    }

    public String getImei() {
        pending("getImei", "");
        return "";
    }

    public String getImsi() {
        pending("getImsi", "");
        return "";
    }

    public String getIp() {
        pending("getIp", "");
        return "";
    }

    public int getIsHarmonyOs() {
        pending("getIsHarmonyOs", "");
        return 0;
    }

    public String getLaunchOption() {
        pending("getLaunchOption", "");
        return "";
    }

    public String getLsn() {
        pending("getLsn", "");
        return "";
    }

    public int getMarketType() {
        pending("getMarketType", "");
        return 0;
    }

    public int getMusicVolume() {
        pending("getMusicVolume", "");
        return 0;
    }

    public int getNetState() {
        pending("getNetState", "");
        return 0;
    }

    public String getOaid() {
        pending("getOaid", "");
        return "";
    }

    public String getOpenGLVersion() {
        pending("getOpenGLVersion", "");
        return "";
    }

    public String getPkgName() {
        pending("getPkgName", "");
        return "";
    }

    public String getPrjid() {
        pending("getPrjid", "");
        return "";
    }

    public String getSignature() {
        pending("getSignature", "");
        return "";
    }

    public String getUuid() {
        pending("getUuid", "");
        return "";
    }

    public String getVerName() {
        pending("getVerName", "");
        return "";
    }

    public String getWifiSSID() {
        pending("getWifiSSID", "");
        return "";
    }


    // ---- game server and the rest (invite, net cash, PvP, surveys, CD keys, notices, game system, config, pages): joined by that part ----

    public boolean CDKeyIsSupport() {
        pending("CDKeyIsSupport", "");
        return false;
    }

    public void gameHolidays() {
        pending("gameHolidays", "");
    }

    public void gameSystemBind(String a0, String a1, String a2, String a3, String a4, int a5) {
        pending("gameSystemBind", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5);
    }

    public void gameSystemLogin(int a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, int a8, HashMap<String, String> a9, String a10, String a11, String a12) {
        pending("gameSystemLogin", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7 + ", " + a8 + ", " + a9 + ", " + a10 + ", " + a11 + ", " + a12);
    }

    public void gameSystemLogin(int a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, int a8, String a9, String a10, String a11, String a12) {
        pending("gameSystemLogin", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7 + ", " + a8 + ", " + a9 + ", " + a10 + ", " + a11 + ", " + a12);
    }

    public void gameSystemReport(int a0, String a1, int a2, int a3, int a4, HashMap<String, String> a5, String a6, String a7) {
        pending("gameSystemReport", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7);
    }

    public void gameSystemReport(int a0, String a1, int a2, int a3, int a4, String a5, String a6, String a7) {
        pending("gameSystemReport", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7);
    }

    public boolean getAuditSwitch() {
        pending("getAuditSwitch", "");
        return false;
    }

    public String getAutoNodeInfo() {
        pending("getAutoNodeInfo", "");
        return "";
    }

    public void getBlackConfig(String a0) {
        pending("getBlackConfig", "" + a0);
    }

    public int getButtonType(int a0) {
        pending("getButtonType", "" + a0);
        return 0;
    }

    public void getCashConfig() {
        pending("getCashConfig", "");
    }

    public void getChatList() {
        pending("getChatList", "");
    }

    public String getConfigValue(String a0) {
        pending("getConfigValue", "" + a0);
        return "";
    }

    public String getConfigVigameValue(String a0) {
        pending("getConfigVigameValue", "" + a0);
        return "";
    }

    public String getCustomSwitch(String a0) {
        pending("getCustomSwitch", "" + a0);
        return "";
    }

    public void getDhmInfo(String a0) {
        pending("getDhmInfo", "" + a0);
    }

    public void getGameNoticeConfig() {
        pending("getGameNoticeConfig", "");
    }

    public int getGiftCtrlFlagUse(int a0) {
        pending("getGiftCtrlFlagUse", "" + a0);
        return 0;
    }

    public void getHbGroupMsg(int a0, String a1) {
        pending("getHbGroupMsg", "" + a0 + ", " + a1);
    }

    public void getIntegralData() {
        pending("getIntegralData", "");
    }

    public void getInviteDevoteList(int a0, int a1) {
        pending("getInviteDevoteList", "" + a0 + ", " + a1);
    }

    public void getInviteDrawList(int a0, int a1) {
        pending("getInviteDrawList", "" + a0 + ", " + a1);
    }

    public void getInviteInfo() {
        pending("getInviteInfo", "");
    }

    public void getLoginNoticeConfig() {
        pending("getLoginNoticeConfig", "");
    }

    public void getMailConfig(String a0) {
        pending("getMailConfig", "" + a0);
    }

    public String getNativeData(String a0) {
        pending("getNativeData", "" + a0);
        return "";
    }

    public int getQuestionResState() {
        pending("getQuestionResState", "");
        return 0;
    }

    public void getQuestionWinConfig() {
        pending("getQuestionWinConfig", "");
    }

    public String getRedPacketSwitch() {
        pending("getRedPacketSwitch", "");
        return "";
    }

    public void getReportUserData() {
        pending("getReportUserData", "");
    }

    public int getSurveyResState() {
        pending("getSurveyResState", "");
        return 0;
    }

    public void getSurveyVerForNet() {
        pending("getSurveyVerForNet", "");
    }

    public void getSurveyWinConfig() {
        pending("getSurveyWinConfig", "");
    }

    public String getTasksActvitys() {
        pending("getTasksActvitys", "");
        return "";
    }

    public String getUpdateInfo() {
        pending("getUpdateInfo", "");
        return "";
    }

    public void getVerForNet() {
        pending("getVerForNet", "");
    }

    public String getXyxConfigString() {
        pending("getXyxConfigString", "");
        return "";
    }

    public void initGameConfig(int a0) {
        pending("initGameConfig", "" + a0);
    }

    public void inviteADReport(int a0) {
        pending("inviteADReport", "" + a0);
    }

    public void inviteBindWX(String a0, String a1, String a2, String a3) {
        pending("inviteBindWX", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void inviteGetRankInfo() {
        pending("inviteGetRankInfo", "");
    }

    public void inviteLogin() {
        pending("inviteLogin", "");
    }

    public void invitePassReport(int a0) {
        pending("invitePassReport", "" + a0);
    }

    public void inviteVisit() {
        pending("inviteVisit", "");
    }

    public void inviteWithDraw(int a0, float a1) {
        pending("inviteWithDraw", "" + a0 + ", " + a1);
    }

    public boolean isMoreGameBtn() {
        pending("isMoreGameBtn", "");
        return false;
    }

    public void kafkaReport(int a0, String a1) {
        pending("kafkaReport", "" + a0 + ", " + a1);
    }

    public String nativeGetConfigString() {
        pending("nativeGetConfigString", "");
        return "";
    }

    public void netCashAwardCoins(int a0) {
        pending("netCashAwardCoins", "" + a0);
    }

    public void netCashBindAL(String a0) {
        pending("netCashBindAL", "" + a0);
    }

    public void netCashBindWX(String a0, String a1, String a2, String a3) {
        pending("netCashBindWX", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void netCashCustomWithDraw(String a0, float a1) {
        pending("netCashCustomWithDraw", "" + a0 + ", " + a1);
    }

    public void netCashEnterWallet() {
        pending("netCashEnterWallet", "");
    }

    public void netCashGetCoins() {
        pending("netCashGetCoins", "");
    }

    public void netCashGetNewWithDraw(String a0, String a1, float a2) {
        pending("netCashGetNewWithDraw", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashGetPiggly() {
        pending("netCashGetPiggly", "");
    }

    public void netCashGetPigglyInfo() {
        pending("netCashGetPigglyInfo", "");
    }

    public void netCashGetRecordRequire(String a0) {
        pending("netCashGetRecordRequire", "" + a0);
    }

    public void netCashGetRequireWithDraw(String a0, String a1, int a2) {
        pending("netCashGetRequireWithDraw", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashGetRequireWithDraw(String a0, String a1, float a2) {
        pending("netCashGetRequireWithDraw", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashGetUserInfo(String a0, String a1) {
        pending("netCashGetUserInfo", "" + a0 + ", " + a1);
    }

    public void netCashGetWithDrawConfig() {
        pending("netCashGetWithDrawConfig", "");
    }

    public void netCashLimitWithdraw(String a0, int a1, float a2) {
        pending("netCashLimitWithdraw", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashLogin() {
        pending("netCashLogin", "");
    }

    public void netCashQuickAward(int a0, String a1, int a2) {
        pending("netCashQuickAward", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashWithdraw(String a0, int a1, float a2) {
        pending("netCashWithdraw", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashWithDrawCoins(String a0, int a1, float a2) {
        pending("netCashWithDrawCoins", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void netCashWXLogin(String a0, String a1, String a2, String a3) {
        pending("netCashWXLogin", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3);
    }

    public void notifyNotification(int a0, String a1, long a2, int a3, HashMap<String, String> a4) {
        pending("notifyNotification", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4);
    }

    public void openActivityNotice() {
        pending("openActivityNotice", "");
    }

    public void openActivityPage() {
        pending("openActivityPage", "");
    }

    public void openActivityWeb(String a0, String a1) {
        pending("openActivityWeb", "" + a0 + ", " + a1);
    }

    public void openAppraise() {
        pending("openAppraise", "");
    }

    public void openClientCenter(String a0, String a1, boolean a2) {
        pending("openClientCenter", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void openDB() {
        pending("openDB", "");
    }

    public void openDialogWeb(String a0, String a1) {
        pending("openDialogWeb", "" + a0 + ", " + a1);
    }

    public void openFeedback() {
        pending("openFeedback", "");
    }

    public void openFeedback(String a0) {
        pending("openFeedback", "" + a0);
    }

    public void openFeedback(String a0, String a1) {
        pending("openFeedback", "" + a0 + ", " + a1);
    }

    public void openInnerUrl(String a0) {
        pending("openInnerUrl", "" + a0);
    }

    public void openIntegralActivity() {
        pending("openIntegralActivity", "");
    }

    public void openMarket(String a0) {
        pending("openMarket", "" + a0);
    }

    public void openMarketPlus(String a0, String a1) {
        pending("openMarketPlus", "" + a0 + ", " + a1);
    }

    public void openMoreGame() {
        pending("openMoreGame", "");
    }

    public void openNewIntegralActivity(String a0) {
        pending("openNewIntegralActivity", "" + a0);
    }

    public void openNewIntegralActivityV3(String a0) {
        pending("openNewIntegralActivityV3", "" + a0);
    }

    public boolean openNotificationSettings() {
        pending("openNotificationSettings", "");
        return false;
    }

    public void openPrivacyPolicy() {
        pending("openPrivacyPolicy", "");
    }

    public void openQuestionH5(String a0) {
        pending("openQuestionH5", "" + a0);
    }

    public void openQuestionnaire(String a0) {
        pending("openQuestionnaire", "" + a0);
    }

    public void openRank() {
        pending("openRank", "");
    }

    public void openSurveyH5(String a0) {
        pending("openSurveyH5", "" + a0);
    }

    public void openUrl(String a0) {
        pending("openUrl", "" + a0);
    }

    public void openUserAgreement() {
        pending("openUserAgreement", "");
    }

    public void openUserAgreementByWeb() {
        pending("openUserAgreementByWeb", "");
    }

    public void openUserAgreementNoCompany() {
        pending("openUserAgreementNoCompany", "");
    }

    public void OpenWebGLGame(String a0) {
        pending("OpenWebGLGame", "" + a0);
    }

    public void pullLaunchAppList(String a0) {
        pending("pullLaunchAppList", "" + a0);
    }

    public void pvpAdReport(int a0) {
        pending("pvpAdReport", "" + a0);
    }

    public void pvpBindWX(String a0, String a1, String a2) {
        pending("pvpBindWX", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void pvpGameStart(String a0) {
        pending("pvpGameStart", "" + a0);
    }

    public void pvpLogin(String a0, String a1, String a2) {
        pending("pvpLogin", "" + a0 + ", " + a1 + ", " + a2);
    }

    public void pvpReceiveAward(String a0) {
        pending("pvpReceiveAward", "" + a0);
    }

    public void pvpTicketReport(int a0, int a1) {
        pending("pvpTicketReport", "" + a0 + ", " + a1);
    }

    public void pvpWithDraw(String a0) {
        pending("pvpWithDraw", "" + a0);
    }

    public void pvpWithDrawList(int a0, int a1) {
        pending("pvpWithDrawList", "" + a0 + ", " + a1);
    }

    public boolean redeemEnable() {
        pending("redeemEnable", "");
        return false;
    }

    public void reportAbTestAction(String a0) {
        pending("reportAbTestAction", "" + a0);
    }

    public void reportBalance(int a0, int a1) {
        pending("reportBalance", "" + a0 + ", " + a1);
    }

    public void reportIntegral(String a0) {
        pending("reportIntegral", "" + a0);
    }

    public void reportUserData(String a0) {
        pending("reportUserData", "" + a0);
    }

    public void reportUserGameInfo(String a0, String a1, int a2, String a3, String a4, String a5, int a6, int a7, String a8) {
        pending("reportUserGameInfo", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4 + ", " + a5 + ", " + a6 + ", " + a7 + ", " + a8);
    }

    public void requestXyxConfig(String a0) {
        pending("requestXyxConfig", "" + a0);
    }

    public void setDebug(boolean a0) {
        pending("setDebug", "" + a0);
    }

    public void setDomainType(int a0) {
        pending("setDomainType", "" + a0);
    }

    public void setGameName(String a0) {
        pending("setGameName", "" + a0);
    }

    public void setGameSystemUrl(String a0, String a1) {
        pending("setGameSystemUrl", "" + a0 + ", " + a1);
    }

    public void setLogFlag(boolean a0) {
        pending("setLogFlag", "" + a0);
    }

    public void setNodeInfo(String a0) {
        pending("setNodeInfo", "" + a0);
    }

    public void setSceneName(String a0) {
        pending("setSceneName", "" + a0);
    }

    public void sumbitRankData(String a0, int a1, int a2, int a3, int a4) {
        pending("sumbitRankData", "" + a0 + ", " + a1 + ", " + a2 + ", " + a3 + ", " + a4);
    }

    public void useCDKey(String a0) {
        pending("useCDKey", "" + a0);
    }

    public String wordFilter(String a0) {
        pending("wordFilter", "" + a0);
        return "";
    }

    public void wordFilterUpdate() {
        pending("wordFilterUpdate", "");
    }

}
