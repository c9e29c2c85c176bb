package com.zenbevio.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import app.analytics.bridge.AppManager;
import app.analytics.core.config.settings.SettingsStore;
import app.analytics.core.runtime.state.GameComponents;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public GameSdkManager gameManager;

    public AppManager gameLifecycle = new AppManager(this);
    private String TAG = StringDecoder.decode(new byte[]{}, 48);
    private long clickStartTime;
    private int clickTime;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ServerClock s = GameComponents.serverClock;
        if (s != null) {
            s.onConfigChanged();
        }
        AppConfig c = GameComponents.gameConfig;
        if (c != null) {
            c.refresh();
        }
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            int orientation = SettingsStore.getSettings().getOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception e) {
            //ignore
        }
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.attach(savedInstanceState, this);
        try {
            boolean cachePath = SettingsStore.getSettings().isUpdateHidden();
            if (cachePath) {
                hideUpdateWin();
            }
            boolean isForceUpdate = SettingsStore.getSettings().isForceUpdate();
            if (isForceUpdate) {
                GameSdkManager.getInstance().setForceUpdate(isForceUpdate);
            }
        } catch (Exception e) {
        }
        GameSdkManager.getInstance().setExitCallBack(new GameSdkManager.ExitCallBack() {
            @Override
            public void onExit() {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 74));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Intercept the key event
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //Intercept the key event
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(String name) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().onPageEnd(name);
            }
        });

    }

    public void onPageStart(String name) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().onPageStart(name);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    // 权限请求回调
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        // 此处为android 6.0以上动态授权的回调
        boolean hasPermissionDismiss = false;
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == -1) {
                        hasPermissionDismiss = true;
                    }
                }
                //是否所有权限都被允许
                if (hasPermissionDismiss == false) {
                    //表明所有权限均已授权
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else {
                    //应用没有被当前系统授权
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        //用户拒绝且不再提示
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {
                        //目前还是没有授权
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 237));
    }


    public void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityNotice();
            }
        });

    }

    public void openActivityPage() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityPage();
            }
        });

    }

    public void openActivityWeb(final String url, final String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityWeb(url, title);
            }
        });

    }

    public void openAd(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAd(url);
            }
        });

    }

    public void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAppraise();
            }
        });

    }

    public void openAuth() {
        GameSdkManager.getInstance().openAuth();
    }

    public void openAutoPos(String url) {
        GameSdkManager.getInstance().openAutoPos(url);

    }

    public void openClientCenter(final String url, final String str1, final boolean str2) {
        GameSdkManager.getInstance().openClientCenter(url, str1, str2);
    }

    public void openDB() {
        GameSdkManager.getInstance().openDB();
    }

    public int openDeepLink(final String url) {
        return GameSdkManager.getInstance().openDeepLink(url);
    }


    public void openDialogWeb(final String url, final String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openDialogWeb(url, title);
            }
        });

    }

    public void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openExitGame();
            }
        });

    }

    public void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback();
            }
        });

    }

    public void openInnerUrl(String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openInnerUrl(url);
            }
        });

    }

    public void openIntegralActivity() {
        GameSdkManager.getInstance().openIntegralActivity();
    }

    public void openMarket(final String pkg) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarket(pkg);
            }
        });

    }

    public void openMarketPlus(final String pkg, final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarketPlus(pkg, url);
            }
        });

    }

    public void openMiniProgram(final String id, final String path) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMiniProgram(id, path);
            }
        });

    }

    public void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMoreGame();
            }
        });

    }

    public void openNewIntegralActivity(final String url) {
        GameSdkManager.getInstance().openNewIntegralActivity(url);
    }

    public void openNewIntegralActivityV3(final String url) {
        GameSdkManager.getInstance().openNewIntegralActivityV3(url);
    }

    public boolean openNotificationSettings() {
        return GameSdkManager.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openPrivacyPolicy();
            }
        });

    }

    public void openQuestionH5(final String url) {
        GameSdkManager.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(final String url) {
        GameSdkManager.getInstance().openQuestionnaire(url);
    }

    public void openRank() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openRank();
            }
        });

    }

    public void openSurveyH5(final String url) {
        GameSdkManager.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUrl(url);
            }
        });

    }

    public void openUserAgreement() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreement();
            }
        });

    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementByWeb();
            }
        });

    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }
}
