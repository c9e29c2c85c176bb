package com.zenbevio.bridge;

import android.util.Log;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import com.zenbevio.bridge.ActivityLifecycleRegistry;
import app.analytics.bridge.JsonRecord;
import app.analytics.bridge.SdkBridge;
import com.zenbevio.bridge.LogUtil;
import app.common.core.util.strings.StringDecoder;
import com.zenbevio.bridge.StringTable;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public ActivityLifecycleRegistry gameLifecycle = new ActivityLifecycleRegistry(this);
    private String TAG = StringDecoder.decode(new byte[]{}, 48);
    public ArrayList<Integer> payList = new ArrayList<>();//本地存储订单
    public ArrayList<String> tradeList = new ArrayList<>();//本地存储交易单号，防丢单
    public ArrayList<String> tradeInfoList = new ArrayList<>();//本地存储支付信息
    public SdkBridge gameManager;
    private long clickStartTime;
    private int clickTime;

    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return SdkBridge.getInstance().checkHasCutout();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return SdkBridge.getInstance().getScreenSafeRect();
    }

    private void requestPermissionsCallUnity(int i, String[] str, int[] intList, int j) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int k = 0; k < str.length; k++) {
                String permissionResult = StringTable.decode(new byte[]{}, 57) + str[k]
                        + StringDecoder.decode(new byte[]{}, 194) + intList[k]
                        + StringDecoder.decode(new byte[]{}, 62);
                jsonArray.put(new JSONObject(permissionResult));
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, 129), i);
            jsonObject.put(StringTable.decode(new byte[]{}, 150), j);
            jsonObject.put(StringTable.decode(new byte[]{}, 149), jsonArray);
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 96) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(
                    StringTable.decode(new byte[]{}, 220),
                    StringDecoder.decode(new byte[]{}, 36),
                    jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AdClickedCall(String info) {
        UnityPlayer.UnitySendMessage(
                StringDecoder.decode(new byte[]{}, 101),
                StringTable.decode(new byte[]{}, 174),
                info
        );
    }

    public void AdResultCall(boolean isOpenShow, JsonRecord jsonRecord) {

        String message = String.format(StringTable.decode(new byte[]{}, 126),
                jsonRecord.getName(), isOpenShow, jsonRecord.getPages(), jsonRecord.getTitle(), jsonRecord.getUrl(), jsonRecord.getPath(), jsonRecord.getCategory(), jsonRecord.getVisible());
        UnityPlayer.UnitySendMessage(
                StringTable.decode(new byte[]{}, 22)
                ,
                StringDecoder.decode(new byte[]{}, 2),
                message);

        UnityPlayer.UnitySendMessage(
                StringDecoder.decode(new byte[]{}, 9),
                StringDecoder.decode(new byte[]{}, 192)
                ,
                jsonRecord.toString());
    }

    public boolean CDKeyIsSupport() {
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    public void ClearPayList(int orderId) {
        for (int i = 0; i < payList.size(); i++) {
            int temp = payList.get(i);
            if (temp == orderId) {
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            String temp = tradeList.get(i);
            if (temp.contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            String temp = tradeInfoList.get(i);
            if (temp.contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        String[] value = new String[tradeList.size()];

        for (int i = 0; i < tradeList.size(); i++) {
            String temp = StringTable.decode(new byte[]{}, 247) + tradeList.get(i);
            Log.e(TAG, temp);
            value[i] = tradeList.get(i);
        }

        return value;
    }

    public String[] GetLostTradeInfoList() {
        String[] value = new String[tradeInfoList.size()];

        for (int i = 0; i < tradeInfoList.size(); i++) {
            value[i] = tradeInfoList.get(i);
        }

        return value;
    }

    public int[] GetPayList() {
        int[] value = new int[payList.size()];

        for (int i = 0; i < payList.size(); i++) {
            value[i] = payList.get(i);
        }

        return value;
    }

    public void OpenWebGLGame(String url) {
        SdkBridge.getInstance().OpenWebGLGame(url);
    }

    public void PayResultCallUnity(String info, int orderNo, String default_messge, String tradeId) {
        String message = StringTable.decode(new byte[]{}, 219);
        if (info.equals(StringTable.decode(new byte[]{}, 211)))
        {
            payList.add(orderNo);
            tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 85) + orderNo);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 107) + orderNo + StringDecoder.decode(new byte[]{}, 33) + default_messge);
            String temp = StringDecoder.decode(new byte[]{}, 254) + tradeId + StringDecoder.decode(new byte[]{}, 34) + orderNo + StringTable.decode(new byte[]{}, 174) + default_messge;
            Log.e(TAG, temp);
            message = orderNo + StringTable.decode(new byte[]{}, 69) + default_messge;
        } else if (info.equals(StringDecoder.decode(new byte[]{}, 111)))
        {
            message = orderNo + StringDecoder.decode(new byte[]{}, 244) + default_messge;
        } else if (info.equals(StringDecoder.decode(new byte[]{}, 104)))
        {
            message = orderNo + StringTable.decode(new byte[]{}, 136) + default_messge;
        }
        message += StringTable.decode(new byte[]{}, 140) + tradeId;
        String temp = StringDecoder.decode(new byte[]{}, 24) + message;
        Log.e(TAG, temp);
        UnityPlayer.UnitySendMessage(
                StringTable.decode(new byte[]{}, 91)
                ,
                StringDecoder.decode(new byte[]{}, 129)
                ,
                message);
    }

    public void TJBonus(double amount, int type) {
        SdkBridge.getInstance().bonus(amount, type);
    }

    public void TJBuy(String item, int count, double price) {
        SdkBridge.getInstance().buy(item, count, price);
    }

    public void TJChargeResult(String result) {
        SdkBridge.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventId) {
        SdkBridge.getInstance().TJCustomEvent(eventId);
    }

    public void TJEventValue(String eventId, HashMap<String, String> hashMap, int value) {
        SdkBridge.getInstance().TJEventValue(eventId, hashMap, value);
    }

    public void TJPay(double amount, double virtualAmount, int payType) {
        SdkBridge.getInstance().TJPay(amount, virtualAmount, payType);
    }

    public void TJPayAndBuy(double amount, String item, int count, double price, int payType) {
        SdkBridge.getInstance().TJPayAndBuy(amount, item, count, price, payType);
    }

    public void TJPayCharge(String orderId, int amount, int status) {
        SdkBridge.getInstance().reportPayResult(orderId, SdkBridge.getInstance().getDefaultPayType(), amount, status);
    }

    public void TJProfileSignIn(String accountId, String accountName) {
        SdkBridge.getInstance().profileSignIn(accountId, accountName);
    }

    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJUse(String item, int count, double price) {
        SdkBridge.getInstance().use(item, count, price);
    }

}
