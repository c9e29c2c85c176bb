package com.zenbevio.bridge;

import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// Bridge methods that forward calls from Unity to the SDK wrappers and send results back
// through UnityPlayer messages.
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    private String TAG = StringDecoder2.decode(new byte[]{}, 48);

    public void openWxCustomer(String secret, String ywid) {
        //微信客服
        AnalyticsBridge.getInstance().openWxCustomer(secret, ywid, new AnalyticsBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                JSONObject jsonObject;
                String callback = "";
                String type = "";
                try {
                    jsonObject = new JSONObject(data);
                    callback = jsonObject.getString(StringDecoder.decode(new byte[]{}, 22));
                    type = jsonObject.getString(StringDecoder.decode(new byte[]{}, 167));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new AdManager(22, callback, type));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String errMsg, String secret) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(errMsg);
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 231));
        stringBuilder.append(secret);
        Logger2.log(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 1) + stringBuilder.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 203), stringBuilder.toString());
    }

    // The third argument is not passed on.
    public void openYsAd(String packageName, int payGold, int unusedValue, int time, int canUsePayGold) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openYsAd(packageName, payGold, time, canUsePayGold);
            }
        });
    }

    public int openZfbDp() {
        String host = getAssetsFileData(StringDecoder2.decode(new byte[]{}, 159));
        return AnalyticsBridge.getInstance().openDeepLink(host);
    }

    public void orderPay(int adsType) {
        //创建订单
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(adsType);
            }
        });
    }

    public void orderPayWithType(int type, int payGold, int canUsePayGold, String requestId) {
        //创建订单
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPayWithType(type, payGold, canUsePayGold, requestId);
            }
        });
    }


    /**
     * 拉取登陆APP列表
     * @param gameId 游戏id
     */
    public void pullLaunchAppList(String gameId) {
        AnalyticsBridge.getInstance().pullLaunchAppList(gameId);
    }

    public void pvpAdReport(int pvpAdScene) {
        AnalyticsBridge.getInstance().pvpAdReport(pvpAdScene);
    }

    public void pvpBindWX(String wxId, String wxNick, String wxIcon) {
        AnalyticsBridge.getInstance().pvpBindWX(wxId, wxNick, wxIcon);
    }

    public void pvpGameStart(String pname) {
        AnalyticsBridge.getInstance().pvpGameStart(pname);
    }

    public void pvpLogin(String uuid, String avatarUrl, String nickName) {
        AnalyticsBridge.getInstance().pvpLogin(uuid, avatarUrl, nickName);
    }

    public void pvpReceiveAward(String orderId) {
        AnalyticsBridge.getInstance().pvpReceiveAward(orderId);
    }

    public void pvpTicketReport(int pvpTicketScene, int canUsePayGold) {
        AnalyticsBridge.getInstance().pvpTicketReport(pvpTicketScene, canUsePayGold);
    }

    public void pvpWithDraw(String orderId) {
        AnalyticsBridge.getInstance().pvpWithDraw(orderId);
    }

    public void pvpWithDrawList(int countType, int pvpWithDrawId) {
        AnalyticsBridge.getInstance().pvpWithDrawList(countType, pvpWithDrawId);
    }

    public void questionnaireUnity(boolean isCanReport) {
        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 226) + isCanReport);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 23), isCanReport + "");
    }

    public boolean redeemEnable() {
        return AnalyticsBridge.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        AnalyticsBridge.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String behavior) {
        AnalyticsBridge.getInstance().reportAbTestAction(behavior);
    }

    public void reportBalance(int yuan, int jinbi) {
        AnalyticsBridge.getInstance().reportBalance(yuan, jinbi);
    }

    public void reportIntegral(String text) {
        AnalyticsBridge.getInstance().reportIntegral(text);
    }

    public void reportUserData(String secret) {
        AnalyticsBridge.getInstance().reportUserData(secret);
    }

    public void reportUserDataCallUnity(String secret, int isPC, String model) {
        Logger2.debug(TAG, model);
        String platform = isPC == 0 ? StringDecoder2.decode(new byte[]{}, 173) : StringDecoder.decode(new byte[]{}, 187);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 205), secret + "#" + platform + "#" + model);
    }

    public void reportUserGameInfo(String openId, String ip, int online, String device, String adid, String androidid, int push, int time, String channel) {
        AnalyticsBridge.getInstance().reportUserGameInfo(openId, ip, online, device, adid, androidid, push, time, channel);
    }

    public void requestApkUpdateCallUnity(String result) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 196), result);
    }

    //领取CDKey
    public void requestCDKeyCallUnity(String secret, String uuid, String errMsg) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 139), secret + StringDecoder2.decode(new byte[]{}, 86) + uuid + StringDecoder2.decode(new byte[]{}, 62) + errMsg);
    }

    public void requestCashInfoCallUnity(int state, int amount, String result) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 75), result + StringDecoder.decode(new byte[]{}, 31) + state + StringDecoder.decode(new byte[]{}, 89) + amount);
    }

    public void requestGameParamCallUnity(String errMsg, int isPay) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 122), isPay + "");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger2.info(StringDecoder2.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 182));
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 38), "");
    }

    public void requestGetSceneNameCallUnity() {

        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 250), "");
    }

    public void requestHbGroupInfoCallUnity(int msg, String groupUrl, String result) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 22), msg + StringDecoder.decode(new byte[]{}, 64) + groupUrl + StringDecoder.decode(new byte[]{}, 214) + result);
    }

    public void requestIntegralDataCallUnity(String errMsg, String result) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 49), errMsg + StringDecoder.decode(new byte[]{}, 210) + result);
    }

    public void requestInviteInfoCallUnity(int state, String msg, String result) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 34), state + StringDecoder.decode(new byte[]{}, 59) + msg + StringDecoder2.decode(new byte[]{}, 118) + result);
    }


}
