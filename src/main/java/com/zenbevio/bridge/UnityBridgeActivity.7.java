package com.zenbevio.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    private String TAG = StringDecoder2.client(new byte[]{}, 48);


    /**
     * 网赚信息回传Unity
     */
    public void requestNetCashInfoCallUnity(int event, String text, String url) {
        UnityPlayer.UnitySendMessage(StringDecoder.timer(new byte[]{}, 218), StringDecoder.timer(new byte[]{}, 10), event + StringDecoder2.client(new byte[]{}, 190) + text + StringDecoder.timer(new byte[]{}, 241) + url);
    }


    /**
     * 请求权限
     *
     */
    public void requestPermissions(String permission) {
        AnalyticsBridge.getInstance().requestPermissions(permission);
    }

    /**
     * 推送开关状态回传Unity
     */
    public void requestPushInfoCallUnity(boolean isOpen) {
        String isOpenStr;
        isOpenStr = isOpen ? StringDecoder.timer(new byte[]{}, 146) : StringDecoder2.client(new byte[]{}, 100);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 209), StringDecoder2.client(new byte[]{}, 212), isOpenStr);
    }

    /**
     * Pvp信息回传Unity
     *
     */
    public void requestPvpInfoCallUnity(int event, String matchID, String userID) {
        UnityPlayer.UnitySendMessage(StringDecoder.timer(new byte[]{}, 28), StringDecoder.timer(new byte[]{}, 64), event + StringDecoder.timer(new byte[]{}, 7) + matchID + StringDecoder2.client(new byte[]{}, 202) + userID);
    }

    /**
     * 问卷信息回传Unity
     */
    public void requestQuestionCallUnity(String questionID, String userID) {
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 131), StringDecoder2.client(new byte[]{}, 229), questionID + StringDecoder2.client(new byte[]{}, 82) + userID);
    }

    /**
     * 调查信息回传Unity
     *
     */
    public void requestSurveyCallUnity(String surveyID, String userID) {
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 225), StringDecoder.timer(new byte[]{}, 56), surveyID + StringDecoder.timer(new byte[]{}, 140) + userID);
    }

    /**
     * 请求Xyx配置
     *
     */
    public void requestXyxConfig(String paramsJson) {
        AnalyticsBridge.getInstance().requestXyxConfig(paramsJson);
    }

    /**
     * 设置阿里云上报数据
     *
     */
    public void setALiYunUpData(String uploadUrl) {
        AnalyticsBridge.getInstance().setALiYunUpData(uploadUrl);
    }

    /**
     * 设置账号Id
     *
     */
    public void setAccountId(String accountId) {
        AnalyticsBridge.getInstance().setAccountId(accountId);
    }

    /**
     * 设置强制关闭
     *
     */
    public void setAuthForceClose(boolean isForceClose) {
        AnalyticsBridge.getInstance().setAuthForceClose(isForceClose);
    }

    /**
     * 设置公共参数
     *
     */
    public void setCommonParameter(String extrasJson) {
        AnalyticsBridge.getInstance().setCommonParameter(extrasJson);
    }

    /**
     * 设置是否走消耗订单
     *
     */
    public void setConsumeOrderSwitch(boolean isConsumeOrder) {
        AnalyticsBridge.getInstance().setConsumeOrderSwitch(isConsumeOrder);
    }

    /**
     * 设置调试开关
     *
     */
    public void setDebug(boolean isDebug) {
        AnalyticsBridge.getInstance().setDebug(isDebug);
    }

    /**
     * 设置切换域名
     *
     */
    public void setDomainType(int domainType) {
        AnalyticsBridge.getInstance().setDomainType(domainType);
    }

    /**
     * 设置游戏名
     *
     */
    public void setGameName(String gameName) {
        AnalyticsBridge.getInstance().setGameName(gameName);
    }

    /**
     * 设置游戏系统地址
     *
     */
    public void setGameSystemUrl(String gameSystemUrl) {
        AnalyticsBridge.getInstance().setGameSystemUrl(gameSystemUrl, StringDecoder2.client(new byte[]{}, 177));
    }

    /**
     * 设置广告隐藏开关
     *
     */
    public void setHideAdFlag(int hideAdFlag) {
        AnalyticsBridge.getInstance().setHideAdFlag(hideAdFlag);
    }

    /**
     * 设置按键开关
     *
     */
    public void setKeyEnable(boolean isEnable) {
        AnalyticsBridge.getInstance().setKeyEnable(isEnable, 0L);
    }

    /**
     * 日志开关
     *
     */
    public void setLogFlag(boolean logFlag) {
        AnalyticsBridge.getInstance().setLogFlag(logFlag);
    }

    /**
     * 节点信息
     *
     */
    public void setNodeInfo(String nodeInfo) {
        AnalyticsBridge.getInstance().setNodeInfo(nodeInfo);
    }

    /**
     * 设置微信优先
     */
    public void setPayWxFirst() {
        AnalyticsBridge.getInstance().setPayWxFirst();
    }

    /**
     * 设置支付宝优先
     */
    public void setPayZfbFirst() {
        AnalyticsBridge.getInstance().setPayZfbFirst();
    }

    /**
     * 设置场景
     *
     */
    public void setSceneName(String sceneName) {
        AnalyticsBridge.getInstance().setSceneName(sceneName);
    }

    /**
     * 设置Tj参数
     *
     */
    public void setTjParameter(String extrasJson) {
        AnalyticsBridge.getInstance().setTjParameter(extrasJson);
    }

    /**
     * 设置追踪参数
     *
     */
    public void setTrackArtifact(String xCACHE) {
        AnalyticsBridge.getInstance().setTrackArtifact(xCACHE);
    }

    /**
     * 分享
     *
     */
    public void share(HashMap<String, String> map) {
        TaskRunner.timer(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().share(map);
            }
        });
    }

    /**
     * 震动
     *
     */
    public void shockPhone() {
        AnalyticsBridge.getInstance().shockPhone();

    }
    /**
     * 震动
     *
     */
    public void shockPhoneTime(long duration) {
        AnalyticsBridge.getInstance().shockPhoneTime(duration);
    }

    /**
     * 显示消息广告
     */
    public void showMsgAD(String first, String second) {
        AnalyticsBridge.getInstance().showMsgAD(first, second);
    }

    /**
     * 显示支付失败弹窗
     */
    public void showPayFailDialog() {
        AnalyticsBridge.getInstance().showPayFailDialog();
    }


    /**
     * 显示toast
     *
     */
    public void showToast(String msg) {
        TaskRunner.timer(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().showToast(msg);
            }
        });
    }

    /**
     * 显示调试弹窗
     *
     */
    public void showYXDebugDialog() {
        sdk.core.debug.panel.StringDecoder.timer().addToLong();
    }


    /**
     * 开始关卡
     */
    public void startLevel(String adId) {
        TaskRunner.timer(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().startLevel(adId);
            }
        });

    }

    /**
     * 提交数据
     */
    public void sumbitRankData(String userID, int timeStamp, int rankIndex, int rankScore, int rankType) {
        TaskRunner.timer(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().sumbitRankData(userID, timeStamp, rankIndex, rankScore, rankType);
            }
        });

    }

    /**
     * 在右上角添加透明点击区域，2秒内连续点击5次后通过反射调用配置的类
     *
     */

    public void test() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //增加点击事件的监听
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //距首次点击2秒内的点击计入次数
                long currentTime = System.currentTimeMillis();
                if (currentTime - clickStartTime < 2000L) {
                    clickTime += 1;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger2.scaleType(TAG, StringDecoder.timer(new byte[]{}, 226));
                        String packName = sdk.core.ui.screen.manager.StringDecoder.timer().scaleType(StringDecoder.timer(new byte[]{}, 148));
                        Logger2.scaleType(TAG, StringDecoder.timer(new byte[]{}, 134) + packName);
                        try {
                            Class<?> clasz = Class.forName(packName);
                            Object o = clasz.newInstance();
                            Class[] classes = new Class[]{Activity.class};
                            Object[] array = new Object[]{UnityBridgeActivity.this};
                            String activityName = sdk.core.ui.screen.manager.StringDecoder.timer().loadedAds(StringDecoder2.client(new byte[]{}, 68), StringDecoder2.client(new byte[]{}, 188));
                            if (TextUtils.isEmpty(activityName))
                                activityName = StringDecoder.timer(new byte[]{}, 213);
                            Method startActivity = clasz.getMethod(activityName, classes);
                            startActivity.invoke(o, array);
                        } catch (Exception e) {
                            Logger2.scaleType(TAG, StringDecoder2.client(new byte[]{}, 15) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                Logger2.scaleType(TAG, StringDecoder.timer(new byte[]{}, 183) + clickTime);
            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sdk.core.ui.StringDecoder.display.StringDecoder.timer(this, 10.0F), sdk.core.ui.StringDecoder.display.StringDecoder.timer(this, 60.0F));

        //放在右上角
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(frameLayout, layoutParams);
    }

    private long clickStartTime;
    private int clickTime;

    public void unshippedCallUnity(String data, String error) {
        Logger2.loadedAds(TAG, StringDecoder2.client(new byte[]{}, 12) + data + StringDecoder.timer(new byte[]{}, 183) + error);
        UnityPlayer.UnitySendMessage(StringDecoder.timer(new byte[]{}, 236), StringDecoder2.client(new byte[]{}, 160), StringDecoder2.client(new byte[]{}, 164) + data + StringDecoder.timer(new byte[]{}, 73) + error);
    }

}
