/*
 * Runs one login attempt against the bound game-center service and reports it through
 * OnLoginProcessListener.finishLoginProcess, using -102 for failures detected on the client side.
 * After clearing MiCommplatform.IS_LOGGED_IN, it either fails at once when SDKConnection is not
 * connected or calls miLogin under MiCommplatform.serviceLock. The result then drives tracking
 * events, float-window state, the stored account and the fuid. Exceptions lead either to a -102
 * report or, when the SDK service is missing, to waiting for the activity's focus and handing off
 * to SDKAccountUtil.retryLogin.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String extraInfo;

    public LoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extraInfo) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call supported, run returns before the try, so even the
        // finally that clears touch is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, StringDecoder.timer(new byte[]{52, 112, 98, 51, 104, 102, 72, 82, 118, 100, 75, 49, 51, 76, 75, 83, 56, 73, 109, 112, 50, 114, 47, 78, 117, 57, 75, 120, 49, 65, 61, 61, 10}, 145));
            // Cleared first; it becomes true again only on the account-present path below.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // On a ROM whose name matches neither of these two names, an explicit intent to a
            // host-package component is started and login pauses 500 ms. A failure here is printed
            // and login continues anyway.
            if (!StringDecoder.timer(new byte[]{}, 61).equalsIgnoreCase(rom.name()) &&
                    !StringDecoder2.client(new byte[]{}, 180).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(AppInfoHelper.hostPackageName, StringDecoder2.client(new byte[]{}, 0));
                try {
                    intent.setComponent(componentName);
                    intent.setAction(StringDecoder2.client(new byte[]{}, 26));
                    this.activity.startActivity(intent);
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            final MiCommplatform instance = MiCommplatform.getInstance();
            // Any connect state other than 0 ends the attempt with tracking code 4010 and -102,
            // before miLogin is tried.
            if (SDKConnection.getConnectState() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else {
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2011).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.timer(new byte[]{}, 209), loginType.toString());
                if (!TextUtils.isEmpty(extraInfo)) {
                    bundle.putString(StringDecoder2.client(new byte[]{}, 164), extraInfo);
                }
                bundle.putString(StringDecoder2.client(new byte[]{}, 108), StringDecoder2.client(new byte[]{}, 103));
                LoginResult loginResult;
                MiAccountInfo account = null;
                // miLogin and the storing of its account run under MiCommplatform.serviceLock. The
                // account is kept only for a non-null result whose errcode is not -116, so account
                // stays null for -116.
                synchronized (MiCommplatform.serviceLock) {
                    Logger.e(MiCommplatform.TAG, StringDecoder2.client(new byte[]{}, 106));
                    IGameCenterSDK service = SDKConnection.getService();
                    loginResult = service.miLogin(instance.getVersion(), null, bundle);
                    Logger.e(MiCommplatform.TAG, StringDecoder.timer(new byte[]{}, 149));
                    if (loginResult != null && loginResult.getErrcode() != -116) {
                        account = loginResult.getAccount();
                        if (account != null) {
                            instance.getMiAppInfo().setAccount(account);
                        }
                    }
                }
                Logger.d(StringDecoder.timer(new byte[]{}, 36) + loginResult);
                // Set before the null check, so a null result is stored here too.
                FloatConfigManager.getInstance().setLoginResult(loginResult);

                oneTrackNumBean = new OneTrackNumBean.Builder().num(2012).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                instance.setTouch(false);
                // A null result (tracking 4012) and errcode -18008 (toast, tracking 4011) both
                // report -102 and return before any account handling.
                if (loginResult == null) {
                    oneTrackNumBean = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                if (loginResult.getErrcode() == -18008) {
                    instance.sendToastMsg();

                    oneTrackNumBean = new OneTrackNumBean.Builder().num(4011).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                // Only 0 counts as success here. Any other code is tracked as 4012 and fails the
                // float window, yet the listener later still receives that raw errcode.
                if (loginResult.getErrcode() == 0) {
                    /** 统计 -定点标统计*/
                    String uid = loginResult.getAccount().getUid();
                    oneTrackNumBean = new OneTrackNumBean.Builder().num(20).step(uid).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    oneTrackNumBean = new OneTrackNumBean.Builder().num(2100).step(uid).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                    // The raw fuid string goes to DataCollectFactory, while GeneralStatInfo gets
                    // it as a long: "12345" gives 12345, and empty or unparsable text such as
                    // "12a" gives 0.
                    String userId = instance.getFuidFromService();
                    AntiCheatManager.getInstance().onLogin();
                    DataCollectFactory.getInstance().updateFuid(userId);
                    long id = 0;
                    if (!TextUtils.isEmpty(userId)) {
                        try {
                            id = Long.parseLong(userId);
                            GeneralStatInfo.setFuid(id);
                        } catch (Exception e) {
                            GeneralStatInfo.setFuid(0);
                        }
                    } else {
                        GeneralStatInfo.setFuid(id);
                    }
                } else {
                    oneTrackNumBean = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                    MiFloatManager.getInstance().onLoginFailed();
                }
                // For -116 nothing is stored or announced; the listener gets the account
                // MiCommplatform already held rather than the result's.
                if (loginResult.getErrcode() != -116) {
                    // These steps hinge on account being non-null, not on errcode. They drop
                    // cached level and VIP info, copy Milink props when present, load the account
                    // in the background, notify SDKConnection and SDKAccountUtil, then set
                    // IS_LOGGED_IN and mark the float window succeeded.
                    if (account != null) {
                        // 清除旧的用户等级与会员信息
                        FloatConfigManager.getInstance().setUserLevelAndVipInfo(null);
                        final MilinkAccountProps milinkAccountProps = MiCommplatform.getInstance().getMilinkAccountProps();
                        if (milinkAccountProps != null) {
                            FloatConfigManager.getInstance().setMilinkAccountProps(milinkAccountProps);
                        }
                        HyUtils.getExecutor().submit(new LoginAccountTask(this, account));
                        SDKConnection.getInstance().onLoginSuccess();
                        SDKAccountUtil.afterLogin();
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSucceeded();
                    }
                    Logger.e(StringDecoder2.client(new byte[]{}, 54), StringDecoder.timer(new byte[]{}, 171) + loginResult.getErrcode() + StringDecoder2.client(new byte[]{}, 117) + (loginResult.getAccount() == null));
                    listener.finishLoginProcess(loginResult.getErrcode(), loginResult.getAccount());
                } else {
                    Logger.e(StringDecoder.timer(new byte[]{}, 20), StringDecoder.timer(new byte[]{}, 126) + loginResult.getErrcode() + StringDecoder.timer(new byte[]{}, 152) + (instance.getMiAccountInfo() == null));
                    listener.finishLoginProcess(loginResult.getErrcode(), instance.getMiAccountInfo());
                }

            }
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // With the service present there is no retry: tracking 4013 carries the stack trace
            // and the listener gets -102.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                // 登录, 服务存在但是接口调用有异常
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            try {
                // Otherwise the thread polls every 500 ms until the activity has focus or is
                // finishing. Interrupts are printed and polling continues, so this blocks the
                // thread for as long as the activity stays unfocused and open.
                while (!this.activity.hasWindowFocus() && !this.activity.isFinishing()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // The service check is repeated after waiting. If the service now exists, the same
                // four parameters go to SDKAccountUtil.retryLogin with tracking 2010; otherwise
                // the attempt ends with tracking 4014 and -102.
                if (MiCommplatform.isSdkServiceExist(activity)) {
                    OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2010).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    SDKAccountUtil.retryLogin(activity, listener, loginType, extraInfo);
                    return;
                } else {
                    OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4014).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
            } catch (Exception e1) {
                // Any exception while waiting or retrying still reports -102 and float failure.
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                e1.printStackTrace();
            }
        } finally {
            // Clears touch on every exit from the try, including the early returns.
            MiCommplatform.getInstance().setTouch(false);
        }
    }

}
