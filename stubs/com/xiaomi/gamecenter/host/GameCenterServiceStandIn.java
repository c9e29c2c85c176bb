// Stand-in for the host app's game service (the app that holds the player's account and billing), declared in
// the manifest so that the SDK can bind it here. Connect accepts every app with an app id set (else refuses with an
// error); sign-in signs in the account named by the setting `gamecenter.account` (system property: uid, or
// uid:nickname), else answers "not signed in" (-102); pay answers unpaid (-18004) unless a test set `paid`.
package com.xiaomi.gamecenter.host;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.IGameCenterSDKCallback;
import com.xiaomi.gamecenter.sdk.entry.ClientInfo;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameCenterServiceStandIn extends Service {
    private static final String TAG = "GameServiceStandIn";
    public static final String ACCOUNT_SETTING = "gamecenter.account";

    /** Billing answer: unpaid unless a test sets it. */
    public static volatile boolean paid;
    /** Every purchase asked for, in order. */
    public static final List<MiBuyInfo> purchases = new ArrayList<>();
    /** Apps whose anti-addiction or heartbeat reporting was switched off. */
    public static final Map<String, Boolean> antiDisabled = new HashMap<>();
    public static final Map<String, Boolean> heartBeatDisabled = new HashMap<>();

    private final Map<String, ErrorInfo> lastErrors = new HashMap<>();
    private final List<IGameCenterSDKCallback> callbacks = new ArrayList<>();

    private final IGameCenterSDK.Stub binder = new IGameCenterSDK.Stub() {
        @Override
        public int ConnServiceNew(MiAppInfo appInfo, ClientInfo clientInfo) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.getAppId())) {
                String appId = appInfo == null ? null : appInfo.getAppId();
                lastErrors.put(String.valueOf(appId), new ErrorInfo(1, "no app id"));
                Log.i(TAG, "connect refused: no app id");
                return 1;
            }
            Log.i(TAG, "connected: " + appInfo.getAppId() + " from " + (clientInfo == null ? null : clientInfo.getPackageName()));
            return 0;
        }

        @Override
        public void registCallback(IGameCenterSDKCallback callback, ClientInfo clientInfo) {
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        @Override
        public ErrorInfo getLastConnectError(String appId) {
            return lastErrors.get(String.valueOf(appId));
        }

        @Override
        public LoginResult miLogin(String sdkVersion, String reserved, Bundle params) {
            String account = System.getProperty(ACCOUNT_SETTING, "");
            if (TextUtils.isEmpty(account)) {
                Log.i(TAG, "sign-in: no account set");
                return new LoginResult(-102, null);
            }
            int colon = account.indexOf(':');
            String uid = colon < 0 ? account : account.substring(0, colon);
            String nick = colon < 0 ? account : account.substring(colon + 1);
            Log.i(TAG, "signed in " + uid);
            return new LoginResult(0, new MiAccountInfo(uid, nick, UUID.randomUUID().toString()));
        }

        @Override
        public int miUniPay(MiBuyInfo buyInfo, String sdkVersion, String reserved) {
            purchases.add(buyInfo);
            Log.i(TAG, "pay " + buyInfo.getCpOrderId() + ": " + (paid ? "paid" : "unpaid"));
            return paid ? 0 : -18004;
        }

        @Override
        public void disableAnti(String packageName, boolean disable) {
            antiDisabled.put(packageName, disable);
        }

        @Override
        public void disableHeartBeatReport(String packageName, boolean disable) {
            heartBeatDisabled.put(packageName, disable);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
