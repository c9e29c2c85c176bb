package com.zenbevio.bridge;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// Forwards Unity calls (ads, payments, logins, feedback, sharing and event dispatch) to the
// SDK manager, on the main thread where needed.
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {



    public void updateADCfg(){
        GameSdkManager.getInstance().updateADCfg();
    }

    public void updateOrderState(String orderId) {
        GameSdkManager.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        GameSdkManager.getInstance().updateOrderStateV3(orderId);

    }

    public void useCDKey(String key) {
        GameSdkManager.getInstance().useCDKey(key);

    }

    public String wordFilter(String word) {
        word = GameSdkManager.getInstance().wordFilter(word);
        return word;
    }

    public void wordFilterUpdate() {
        GameSdkManager.getInstance().wordFilterUpdate();

    }

    public void xyxAdClickExposure(boolean isInstall, String customData){
        GameSdkManager.getInstance().xyxAdClickExposure(isInstall, customData);
    }


    public void TJBonus(String virtual_currency_amount, int i, double in_game_currency_amount, int frontBetLevel) {
        GameSdkManager.getInstance().bonus(virtual_currency_amount, i, in_game_currency_amount, frontBetLevel);

    }

    public void TJCustomEvent(String eventid, String eventmap) {
        GameSdkManager.getInstance().TJCustomEvent(eventid, eventmap);

    }




    /**
     * Parses the JSON params into a string map; a durl of -1 reports a plain custom event.
     */
    public void TJEventValue(String eventName, String params, int durl) {
        HashMap<String, String> sss = new HashMap();
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject obj = new JSONObject(params);
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = obj.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        sss.put(key, value);
                    }
                }
                if (durl == -1) {
                    GameSdkManager.getInstance().TJCustomEvent(eventName, sss);
                } else {
                    GameSdkManager.getInstance().TJEventValue(eventName, sss, durl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    public void TJPay(String num,String give,int level){
        GameSdkManager.getInstance().TJPay(Double.parseDouble(num),Double.parseDouble(give),level);
    }

    public void TJPayAndBuy(String num ,String gameComn,int gameMount,String amount,int frontBetLevel){
        GameSdkManager.getInstance().TJPayAndBuy(Double.parseDouble(num),gameComn,gameMount, Double.parseDouble(amount),frontBetLevel);
    }


    public void gameSystemLogin(String username, String touristId, String channel, int totalBet, int lianBet, int doubleRate, int level,HashMap<String, String> extra,String table, String agent,String platformType) {
        GameSdkManager.getInstance().gameSystemLogin(1001,"", username, touristId, channel, totalBet, lianBet, doubleRate, level,extra, table, agent, platformType);
    }

    public void gameSystemQuery(String gameSystemExpression, String username, String touristId, String channel, int totalBet, int lianBet, int doubleRate, int level,String table, String agent,String giftTip,String platformType) {
        GameSdkManager.getInstance().gameSystemLogin(1002,gameSystemExpression, username, touristId, channel,  totalBet, lianBet, doubleRate, level,table, agent,giftTip, platformType);
    }

    public void gameSystemReport(String planType, int totalBet, int lianBet, int doubleRate,String table, String agent,String platformfType){
        GameSdkManager.getInstance().gameSystemReport(2001,planType, totalBet, lianBet, doubleRate, table, agent, platformfType);

    }

    public void setGameSystemUrl(String url, String type) {
        GameSdkManager.getInstance().setGameSystemUrl(url, type);
    }


    public void netCashWithdraw(String pay_code, int money, float extend){
        GameSdkManager.getInstance().netCashWithdraw(pay_code,   money,  extend);
    }

    public void netCashLimitWithdraw(String pay_code, int moneyRange, float extend){
        GameSdkManager.getInstance().netCashLimitWithdraw(pay_code,  moneyRange,  extend);
    }

    public void netCashGetRequireWithDraw(String pay_code,String extend,float returnConver){
        GameSdkManager.getInstance().netCashGetRequireWithDraw(pay_code,extend,returnConver);
    }

    public void orderPay(int platform, int orderId){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(platform,orderId);

            }
        });



    }


    public void openAd(String type, final int appId, final int posId, final int resValue, final int timeValue) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAd(type, appId, posId, resValue, timeValue);

            }
        });

    }

    public void openYsAd(String type, final int appId, final int posId, final int resValue, final int timeValue, final int isValue) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openYsAdLimitSize(type, appId, posId, resValue, timeValue, isValue);

            }
        });

    }

    /**
     * 反馈意见
     */
    public void openFeedback(String type) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback(type);
            }
        });
    }

    /**
     * Parses a JSON object into a string map and shares it on the main thread.
     */
    public void share(final String Url) {
        try {
            JSONObject json = new JSONObject(Url);
            Iterator<String> it = json.keys();
            HashMap<String, String> values = new HashMap();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                values.put(key, value);
            }
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    GameSdkManager.getInstance().share(values);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    public void TJCustomEvent(String type, HashMap<String, String> params){
        GameSdkManager.getInstance().TJCustomEvent(type, params);

    }

    public void gameSystemLogin( String username,String channelId,String gameId, int totalBet, int lianBet, int doubleRate, int level, String table, String token, String isAffiliate, String gameTimes){
        GameSdkManager.getInstance().gameSystemLogin(1001,"",username, channelId,gameId, totalBet,  lianBet,  doubleRate,  level, table, token, isAffiliate,  gameTimes);

    }

    public void gameSystemQuery(String mId){
        GameSdkManager.getInstance().gameSystemLogin(1002,mId, "","","", 0,  0,  0,  0, "", "", "", "");

    }

    /**
     * 反馈意见
     */
    public void openFeedback(String type,final  String model) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback(type, model);

            }
        });
    }


    public void orderPay(int typeId,final String extInfo){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(typeId, extInfo);

            }
        });

    }

    public void orderPay(int actId,int bizId, int scene,final String userId){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(actId,bizId, scene, userId);

            }
        });



    }
    public void orderPay(int actId,int bizId, String scene){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(actId,bizId, scene);


            }
        });
    }

    public void orderPay(final int bizId, int actId, String scene,String userId,int timeValue,  String isValue, String landscape,String portrait){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(bizId, actId, scene, userId, timeValue, isValue, landscape, portrait);


            }
        });
    }

    public void orderPay(final int bizId, int actId, String scene,String userId,int timeValue,  String isValue, String landscape,String portrait,String scaleType){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(bizId, actId, scene, userId, timeValue, isValue, landscape, portrait,scaleType);


            }
        });
    }
    public void orderPay(HashMap<String,String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(params);

            }
        });
    }

    public void orderPay(final int bizId,final HashMap<String,String> params){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(bizId, params);

            }
        });

    }


    public void orderPay(final String params){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(params);

            }
        });
    }


    // Forwards tagged event-bus messages to Unity, passing the part after the tag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 138))) {
            String payload = message.split(StringDecoder.decode(new byte[]{}, 241))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 208), StringTable.get(new byte[]{}, 178), payload);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringTable.get(new byte[]{}, 235))) {
            String payload = message.split(StringTable.get(new byte[]{}, 181))[1];
            UnityPlayer.UnitySendMessage(StringTable.get(new byte[]{}, 113), StringTable.get(new byte[]{}, 117), StringTable.get(new byte[]{}, 12) + payload);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 151))) {
            String payload = message.split(StringDecoder.decode(new byte[]{}, 158))[1];
            UnityPlayer.UnitySendMessage(StringTable.get(new byte[]{}, 109), StringTable.get(new byte[]{}, 168), StringTable.get(new byte[]{}, 226) + payload);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
