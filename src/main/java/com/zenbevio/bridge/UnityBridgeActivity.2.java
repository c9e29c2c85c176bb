package com.zenbevio.bridge;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import app.analytics.bridge.JsonRecord;
import app.analytics.sdk.auth.codec.AuthPayloadCodec;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private String TAG = StringDecoder.decode(new byte[]{}, 48);

    public void authCertifyCallUnity(String msg){
        LogUtil.d(TAG, msg);
        if (!TextUtils.isEmpty(msg)){
            int authState = 1;
            int age = 0;
            boolean parseFailed = false;
            try {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.has(StringTable.decode(new byte[]{}, 241))){
                        authState = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 12));

                        if (authState == 0 && jsonObject.has(StringTable.decode(new byte[]{}, 189))){
                            String entryptString = jsonObject.getString(StringDecoder.decode(new byte[]{}, 0));
                            String decodeString = AuthPayloadCodec.decode(entryptString);
                            JSONObject entryptJsonObject = new JSONObject(decodeString);
                            if (entryptJsonObject.has(StringDecoder.decode(new byte[]{}, 110))){
                                age = entryptJsonObject.getInt(StringTable.decode(new byte[]{}, 50));
                            }

                        }
                    }
                }catch (JSONException e){
                    LogUtil.d(TAG, StringTable.decode(new byte[]{115,66,54,65,90,102,86,52,107,68,54,97,99,116,49,99,117,82,50,115,82,80,66,86,117,103,97,75,98,80,108,74,114,121,75,77,90,77,78,103,104,104,105,73,98,100,70,84,116,103,54,50,87,101,86,107,10}, 85));
                    parseFailed = true;
                }
            }catch (Throwable e){
                // Unity still gets a result before an unexpected error propagates
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 53), StringTable.decode(new byte[]{}, 99), authState + StringDecoder.decode(new byte[]{}, 213) + msg + StringDecoder.decode(new byte[]{}, 46) + "0");
                throw e;
            }
            if (parseFailed){
                UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 28), authState + StringTable.decode(new byte[]{}, 61) + msg + StringDecoder.decode(new byte[]{}, 213) + age);
            }else {
                UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 111), authState + StringTable.decode(new byte[]{}, 201) + msg + StringTable.decode(new byte[]{}, 200) + age);
            }
        }else {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 151), StringTable.decode(new byte[]{}, 117), StringTable.decode(new byte[]{}, 5) + msg + StringTable.decode(new byte[]{}, 165));
        }
    }


    public void certification(String idName,String idNum){
        GameSdkManager.getInstance().certification(idName,idNum);
    }

    public void checkOrderId(String orderId){
        GameSdkManager.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String orderId){
       return GameSdkManager.getInstance().consumePayOrder(orderId);
    }

    public void closeAd(String adId){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
               GameSdkManager.getInstance().closeAd(adId);
            }
        });
    }

    // status 0 reports a click, status 3 reports the ad's result
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(JsonRecord jsonRecord)
    {
        if(jsonRecord!=null)
        {
            String adJson = jsonRecord.getName();
            String thirdAdJson = jsonRecord.getDescription();
            int successInt = jsonRecord.getCount();
            LogUtil.i(StringTable.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 186) + jsonRecord.getHeight() + StringDecoder.decode(new byte[]{}, 160) + adJson);
            if(jsonRecord.getHeight() == 0)
            {
                AdClickedCall(adJson);
            }
            else if(jsonRecord.getHeight() == 3)
            {
                if(!thirdAdJson.equals(StringTable.decode(new byte[]{}, 161))){
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 157), StringTable.decode(new byte[]{}, 23) + successInt);
                    if(successInt == 0)
                    {
                        AdResultCall(true,jsonRecord);
                    }
                    else
                    {
                        AdResultCall(false,jsonRecord);
                    }
                }
            }
        }
    }

    public void coolSplashCallUnity(String resultCode, String msg){
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 238) + resultCode + StringDecoder.decode(new byte[]{}, 177) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 33), StringTable.decode(new byte[]{}, 52), resultCode + StringDecoder.decode(new byte[]{}, 172) + msg);
    }

    public void cashMoney(final int RMBMoney, final String GoodID, final String OrderID, final float Price, final int MoneyNum){
        GameSdkManager.getInstance().cashMoney(RMBMoney,GoodID,OrderID,Price,MoneyNum);
    }

    public void accountLevelUnity(String jsonObj){

        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 237) + jsonObj);
        UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 142) , "" + jsonObj);

    }

    public void closeMSGAD(final String GoodId){
        GameSdkManager.getInstance().closeMSGAD(GoodId);
    }

    public void closeAutoPos(final String GoodId){
        GameSdkManager.getInstance().closeAutoPos(GoodId);
    }

    public void downloadApp(final String GoodId){
        GameSdkManager.getInstance().downloadApp(GoodId);
    }

    public void closeAccount(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().closeAccount();
            }
        });
    }

    public void applicationExit(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().applicationExit();
            }
        });


    }


    public int authState(){
        return GameSdkManager.getInstance().authState();
    }

}
