/*
 * Hosts the Unity game and carries calls both ways between the Unity scripts and the native SDK
 * layer reached through AnalyticsBridge.getInstance(). Native results take one route back to
 * Unity. A bridge callback posts an AdManager carrying a type code and arguments to EventBus. The
 * MAIN-thread subscriber event(AdManager) dispatches it by type to a *CallUnity method, which
 * builds a text payload and calls UnityPlayer.UnitySendMessage. The activity also keeps three
 * in-memory lists of paid orders: PayResultCallUnity fills them, and Unity reads them back or
 * clears them through the Get/Clear methods. onCreate has to run init() before onResume, onPause,
 * onKeyDown, onKeyUp or isExistModule, because those read the gameManager field that init()
 * assigns rather than calling getInstance().
 */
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
import app.analytics.bridge.JsonRecord;
import com.zenbevio.bridge.LogUtil;
import com.zenbevio.bridge.StringTable;
import android.text.TextUtils;
import app.analytics.sdk.auth.codec.AuthPayloadCodec;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import app.analytics.bridge.AppManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import org.greenrobot.eventbus.EventBus;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import app.analytics.core.config.settings.SettingsStore;
import app.analytics.core.runtime.state.GameComponents;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.lang.reflect.Method;
import java.util.Iterator;
import app.analytics.bridge.AdManager;
import app.core.common.base.util.Logger2;
import app.dispatch.core.common.util.TaskRunner;

/*
 * Bridges a Unity game activity and native services in both directions. Toward Unity, event
 * receives AdManager messages on the main thread, picks a handler by the message's integer
 * type and unpacks its positional argument array into that handler's parameters. Toward native
 * code, each public method is a one-line forward to the shared AnalyticsBridge.getInstance()
 * object, returning whatever it returns and keeping no state of its own. Lifecycle queries are
 * answered by an AppManager built with this activity, which is the only state the class holds.
 */

/**
 * unity3d 游戏模板框架 桥接类
 * 用于unity3d调用
 *
 */

// Bridge methods that forward calls from Unity to the SDK wrappers and send results back
// through UnityPlayer messages.

// Forwards Unity calls (ads, payments, logins, feedback, sharing and event dispatch) to the
// SDK manager, on the main thread where needed.
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Only the success branch of PayResultCallUnity adds an order number here. Duplicates are
     * kept, and ClearPayList removes one occurrence per call. Nothing in this class persists the
     * list, so every new activity instance starts with it empty.
     */
    public ArrayList<Integer> payList = new ArrayList<>();//本地存储订单
    /**
     * Each entry is the trade id followed by a separator and the order number, as built in
     * PayResultCallUnity. ClearTradeIdList relies on that layout and finds entries by checking
     * whether the stored text contains the trade id.
     */
    public ArrayList<String> tradeList = new ArrayList<>();//本地存储交易单号，防丢单
    /**
     * Each entry holds the trade id, the order number and the default message, joined by
     * separators, all built in PayResultCallUnity. ClearTradeInfoList removes entries by the same
     * contains-the-trade-id test.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();//本地存储支付信息
    /**
     * Start of the current tap window for the hidden area added by test(), in milliseconds from
     * System.currentTimeMillis. Zero means no window is open, and any tap then starts a new one.
     */
    private long clickStartTime;
    /**
     * Number of taps counted inside the current window. It returns to 0 once the fifth tap fires
     * the configured action, and to 1 whenever a tap opens a new window.
     */
    private int clickTime;

    /**
     * Static, so Unity can call it without holding the activity instance. The reflection
     * exceptions in the throws clause are passed straight through from the bridge, and the caller
     * has to handle them.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AnalyticsBridge.getInstance().checkHasCutout();
    }

    /**
     * Static for the same reason as checkHasCutout. The safe-area string comes from the bridge as
     * it is, and the same two reflection exceptions can propagate.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AnalyticsBridge.getInstance().getScreenSafeRect();
    }

    /**
     * Builds one JSON object holding the request code, the status and an array with one entry per
     * permission, then sends its text to Unity. Any exception in between is caught and printed,
     * and in that case Unity gets no message at all.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // permissions[k] is paired with grantResults[k]. If grantResults is shorter,
            // ArrayIndexOutOfBoundsException is thrown, the catch block absorbs it, and nothing is
            // sent.
            for (int k = 0; k < permissions.length; k++) {
                String permissionResult = StringTable.decode(new byte[]{}, 57) + permissions[k]
                        + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 194) + grantResults[k]
                        + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 62);
                // Each entry is made by concatenating text and parsing it back as JSON. A
                // permission name that breaks the JSON syntax makes the parse throw, and the whole
                // message is lost.
                jsonArray.put(new JSONObject(permissionResult));
            }
            jsonObject.put(app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 129), requestCode);
            jsonObject.put(StringTable.decode(new byte[]{}, 150), status);
            jsonObject.put(StringTable.decode(new byte[]{}, 149), jsonArray);
            LogUtil.log(TAG, app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 96) + jsonObject.toString());
            // The status is set by onRequestPermissionsResult: 0 when every permission was
            // granted, 1 when denied with no further prompts allowed, 2 when denied but a prompt
            // can still be shown, and 3 when the request code is not the bridge's
            // PERMISSION_REQUEST.
            UnityPlayer.UnitySendMessage(
                    StringTable.decode(new byte[]{}, 220),
                    app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 36),
                    jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ad info string to Unity unchanged. Its only caller in this class is adevent, when
     * the record's height field is 0.
     */
    public void AdClickedCall(String info) {
        UnityPlayer.UnitySendMessage(
                app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 101),
                StringTable.decode(new byte[]{}, 174),
                info
        );
    }

    /**
     * Sends two messages in order: a formatted summary that includes isOpenShow, and then the
     * record's full toString. Unity therefore receives both forms of every ad result.
     */
    public void AdResultCall(boolean isOpenShow, JsonRecord jsonRecord) {

        // The format string is decoded, and it receives eight arguments in this order: name,
        // isOpenShow, pages, title, url, path, category, visible. Changing that order changes what
        // each placeholder shows.
        String message = String.format(StringTable.decode(new byte[]{}, 126),
                jsonRecord.getName(), isOpenShow, jsonRecord.getPages(), jsonRecord.getTitle(), jsonRecord.getUrl(), jsonRecord.getPath(), jsonRecord.getCategory(), jsonRecord.getVisible());
        UnityPlayer.UnitySendMessage(
                StringTable.decode(new byte[]{}, 22)
                ,
                app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 2),
                message);

        // Sent after the summary, so a receiver that handles both messages sees the summary first.
        UnityPlayer.UnitySendMessage(
                app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 9),
                app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 192)
                ,
                jsonRecord.toString());
    }

    /**
     * Forwards to the bridge and returns its boolean as is.
     */
    public boolean CDKeyIsSupport() {
        return AnalyticsBridge.getInstance().CDKeyIsSupport();
    }

    /**
     * Linear scan that removes the first element equal to orderId. If orderId is absent, the list
     * is left unchanged.
     */
    public void ClearPayList(int orderId) {
        for (int i = 0; i < payList.size(); i++) {
            // Unboxing to int makes the comparison by value. Comparing two Integer objects with ==
            // would compare identities and could miss equal numbers.
            int temp = payList.get(i);
            if (temp == orderId) {
                // remove(i) is the remove-by-index overload, because i is an int. That is why the
                // loop tracks the position rather than calling remove with the order number. The
                // break then stops after a single removal.
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry whose text contains tradeId. Because entries start with the trade
     * id, passing exactly the id used at payment time finds its entry.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            String temp = tradeList.get(i);
            // A null tradeId makes contains throw NullPointerException.
            if (temp.contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match, contains-based removal as ClearTradeIdList, applied to the payment-info
     * entries.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            String temp = tradeInfoList.get(i);
            if (temp.contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies the list into a new array, so Unity gets a snapshot that later list changes do not
     * affect. An empty list yields a zero-length array.
     */
    public String[] GetLostTradeIdList() {
        String[] value = new String[tradeList.size()];

        for (int i = 0; i < tradeList.size(); i++) {
            // The decoded prefix only goes into the log line. The array receives the raw stored
            // entry.
            String temp = StringTable.decode(new byte[]{}, 247) + tradeList.get(i);
            Log.e(TAG, temp);
            value[i] = tradeList.get(i);
        }

        return value;
    }

    /**
     * Snapshot copy of the payment-info entries with no logging. An empty list yields an empty
     * array.
     */
    public String[] GetLostTradeInfoList() {
        String[] value = new String[tradeInfoList.size()];

        for (int i = 0; i < tradeInfoList.size(); i++) {
            value[i] = tradeInfoList.get(i);
        }

        return value;
    }

    /**
     * Unboxes each stored Integer into a primitive int[] for Unity. The order of elements follows
     * the order of insertion.
     */
    public int[] GetPayList() {
        int[] value = new int[payList.size()];

        for (int i = 0; i < payList.size(); i++) {
            value[i] = payList.get(i);
        }

        return value;
    }

    /**
     * Forwards the URL unchanged.
     */
    public void OpenWebGLGame(String url) {
        AnalyticsBridge.getInstance().OpenWebGLGame(url);
    }

    /**
     * Chooses the message by comparing info with three decoded outcome strings. Only the first
     * outcome also records the order in all three lists. Every path then appends the trade id and
     * sends the result to Unity.
     */
    public void PayResultCallUnity(String info, int orderNo, String default_messge, String tradeId) {
        // This default message is what Unity receives when info matches none of the three
        // outcomes.
        String message = StringTable.decode(new byte[]{}, 219);
        // equals is called on info itself, so a null info throws NullPointerException before
        // anything is recorded or sent.
        if (info.equals(StringTable.decode(new byte[]{}, 211)))
        {
            // These three adds record the order for later recovery. Unity reads them back through
            // GetPayList and the two GetLost methods and removes them with the matching Clear
            // calls.
            payList.add(orderNo);
            // This layout, trade id then separator then order number, is what ClearTradeIdList
            // matches against.
            tradeList.add(tradeId + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 85) + orderNo);
            tradeInfoList.add(tradeId + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 107) + orderNo + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 33) + default_messge);
            String temp = app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 254) + tradeId + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 34) + orderNo + StringTable.decode(new byte[]{}, 174) + default_messge;
            Log.e(TAG, temp);
            // For example, orderNo 42 with default_messge "ok" gives "42" followed by the decoded
            // separator and then "ok".
            message = orderNo + StringTable.decode(new byte[]{}, 69) + default_messge;
        } else if (info.equals(app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 111)))
        {
            // This outcome and the next build the same orderNo-separator-message shape with
            // different separators, and neither records anything.
            message = orderNo + app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 244) + default_messge;
        } else if (info.equals(app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 104)))
        {
            message = orderNo + StringTable.decode(new byte[]{}, 136) + default_messge;
        }
        // Appended on every path, including the unmatched default, so the trade id is always the
        // last field.
        message += StringTable.decode(new byte[]{}, 140) + tradeId;
        String temp = app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 24) + message;
        Log.e(TAG, temp);
        // Target object, method and payload arrive at Unity in this argument order.
        UnityPlayer.UnitySendMessage(
                StringTable.decode(new byte[]{}, 91)
                ,
                app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 129)
                ,
                message);
    }

    /**
     * Maps Unity's TJBonus name onto the bridge's bonus method. The overload further down with a
     * String item calls a different bonus signature.
     */
    public void TJBonus(double amount, int type) {
        AnalyticsBridge.getInstance().bonus(amount, type);
    }

    /**
     * Forwards item, count and price in order to the bridge's buy.
     */
    public void TJBuy(String item, int count, double price) {
        AnalyticsBridge.getInstance().buy(item, count, price);
    }

    /**
     * Forwards the raw result string.
     */
    public void TJChargeResult(String result) {
        AnalyticsBridge.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventId) {
        AnalyticsBridge.getInstance().TJCustomEvent(eventId);
    }

    /**
     * Hands the caller's map object to the bridge as is. The String-params overload further down
     * builds its own map from JSON instead.
     */
    public void TJEventValue(String eventId, HashMap<String, String> hashMap, int value) {
        AnalyticsBridge.getInstance().TJEventValue(eventId, hashMap, value);
    }

    /**
     * Amounts and pay type go through unchanged. The String overload further down parses decimal
     * text first.
     */
    public void TJPay(double amount, double virtualAmount, int payType) {
        AnalyticsBridge.getInstance().TJPay(amount, virtualAmount, payType);
    }

    public void TJPayAndBuy(double amount, String item, int count, double price, int payType) {
        AnalyticsBridge.getInstance().TJPayAndBuy(amount, item, count, price, payType);
    }

    /**
     * The second argument is the pay type the bridge reports at the moment of the call, not a
     * value supplied by Unity.
     */
    public void TJPayCharge(String orderId, int amount, int status) {
        AnalyticsBridge.getInstance().reportPayResult(orderId, AnalyticsBridge.getInstance().getDefaultPayType(), amount, status);
    }

    /**
     * Forwards the account id and name in order.
     */
    public void TJProfileSignIn(String accountId, String accountName) {
        AnalyticsBridge.getInstance().profileSignIn(accountId, accountName);
    }

    /**
     * No arguments, so the sign-off uses whatever profile state the bridge holds.
     */
    public void TJProfileSignOff() {
        AnalyticsBridge.getInstance().profileSignOff();
    }

    /**
     * Forwards item, count and price in order to the bridge's use.
     */
    public void TJUse(String item, int count, double price) {
        AnalyticsBridge.getInstance().use(item, count, price);
    }



    /**
     * Turns a certification result into a reply for Unity. An empty or null msg gets the wrapped
     * form in the else branch. Otherwise the reply carries the auth state, the raw msg and an age,
     * which is read from an encoded payload only when the state is 0.
     */
    public void authCertifyCallUnity(String msg){
        LogUtil.d(TAG, msg);
        if (!TextUtils.isEmpty(msg)){
            // Defaults that are sent when the keys are missing: state 1 and age 0. For example,
            // JSON with no state key yields "1", the separator, msg, the separator and "0".
            int authState = 1;
            int age = 0;
            boolean parseFailed = false;
            try {
                // The inner try catches only JSONException, so malformed JSON sets parseFailed.
                // Any other error, for example from AuthPayloadCodec.decode, reaches the outer
                // catch instead.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.has(StringTable.decode(new byte[]{}, 241))){
                        authState = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 12));

                        // Only state 0 leads to reading the encoded payload. For any other state
                        // the age stays 0.
                        if (authState == 0 && jsonObject.has(StringTable.decode(new byte[]{}, 189))){
                            String entryptString = jsonObject.getString(StringDecoder.decode(new byte[]{}, 0));
                            // The decoded text is parsed as JSON. If it is not valid JSON, the
                            // JSONException falls into the parseFailed branch with the age still
                            // 0.
                            String decodeString = AuthPayloadCodec.decode(entryptString);
                            JSONObject entryptJsonObject = new JSONObject(decodeString);
                            if (entryptJsonObject.has(StringDecoder.decode(new byte[]{}, 110))){
                                age = entryptJsonObject.getInt(StringTable.decode(new byte[]{}, 50));
                            }

                        }
                    }
                }catch (JSONException e){
                    // Logs a fixed diagnostic string before the fallback reply is chosen.
                    LogUtil.d(TAG, StringTable.decode(new byte[]{115,66,54,65,90,102,86,52,107,68,54,97,99,116,49,99,117,82,50,115,82,80,66,86,117,103,97,75,98,80,108,74,114,121,75,77,90,77,78,103,104,104,105,73,98,100,70,84,116,103,54,50,87,101,86,107,10}, 85));
                    parseFailed = true;
                }
            }catch (Throwable e){
                // Unity still gets a result before an unexpected error propagates
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 53), StringTable.decode(new byte[]{}, 99), authState + StringDecoder.decode(new byte[]{}, 213) + msg + StringDecoder.decode(new byte[]{}, 46) + "0");
                // The rethrow compiles without a throws clause because e is effectively final and
                // the try body can only throw unchecked exceptions. The caller, event(AdManager)
                // on the main thread, therefore receives the original error.
                throw e;
            }
            // Both branches send state, msg and age joined in the same order. They differ only in
            // the decoded target, method and separator strings. For example, state 0 and age 18
            // send "0", separator, msg, separator, "18".
            if (parseFailed){
                UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 28), authState + StringTable.decode(new byte[]{}, 61) + msg + StringDecoder.decode(new byte[]{}, 213) + age);
            }else {
                UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 111), authState + StringTable.decode(new byte[]{}, 201) + msg + StringTable.decode(new byte[]{}, 200) + age);
            }
        }else {
            // Reached when TextUtils.isEmpty(msg) is true. For a null msg, string concatenation
            // inserts the text "null" between the two decoded wrappers.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 151), StringTable.decode(new byte[]{}, 117), StringTable.decode(new byte[]{}, 5) + msg + StringTable.decode(new byte[]{}, 165));
        }
    }


    /**
     * Forwards the name and the id number in order.
     */
    public void certification(String idName,String idNum){
        AnalyticsBridge.getInstance().certification(idName,idNum);
    }

    /**
     * Forwards the order id. Nothing comes back to the caller.
     */
    public void checkOrderId(String orderId){
        AnalyticsBridge.getInstance().checkOrderId(orderId);
    }

    /**
     * Returns the bridge's string unchanged.
     */
    public String consumePayOrder(String orderId){
       return AnalyticsBridge.getInstance().consumePayOrder(orderId);
    }

    /**
     * Runs the close on the main thread through MainThreadRunner.post, so this method returns
     * before the ad closes. adId is captured by the Runnable.
     */
    public void closeAd(String adId){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
               AnalyticsBridge.getInstance().closeAd(adId);
            }
        });
    }

    // status 0 reports a click, status 3 reports the ad's result
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(JsonRecord jsonRecord)
    {
        // A null record is ignored. The height field serves as the status, and any value other
        // than 0 or 3 is ignored.
        if(jsonRecord!=null)
        {
            // The name carries the ad JSON sent to Unity, the description is checked against a
            // decoded marker, and the count says whether the ad was shown.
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
                // equals is called on the description, so a null description throws
                // NullPointerException. A description equal to the decoded marker suppresses the
                // result entirely.
                if(!thirdAdJson.equals(StringTable.decode(new byte[]{}, 161))){
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 157), StringTable.decode(new byte[]{}, 23) + successInt);
                    // A count of 0 reports the ad as shown. Any other count reports it as not
                    // shown; for example, count 2 leads to AdResultCall(false, jsonRecord).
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

    /**
     * Logs both values, then sends resultCode and msg joined by a decoded separator. Event type 25
     * is what reaches this method.
     */
    public void coolSplashCallUnity(String resultCode, String msg){
        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 238) + resultCode + StringDecoder.decode(new byte[]{}, 177) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 33), StringTable.decode(new byte[]{}, 52), resultCode + StringDecoder.decode(new byte[]{}, 172) + msg);
    }

    /**
     * The final modifiers only prevent reassignment. All five values are forwarded unchanged.
     */
    public void cashMoney(final int RMBMoney, final String GoodID, final String OrderID, final float Price, final int MoneyNum){
        AnalyticsBridge.getInstance().cashMoney(RMBMoney,GoodID,OrderID,Price,MoneyNum);
    }

    /**
     * Reached through event type 28.
     */
    public void accountLevelUnity(String jsonObj){

        LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 237) + jsonObj);
        // Prefixing "" means a null jsonObj reaches Unity as the text "null" rather than as a null
        // argument.
        UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 142) , "" + jsonObj);

    }

    /**
     * Forwards the id unchanged, on the caller's thread.
     */
    public void closeMSGAD(final String GoodId){
        AnalyticsBridge.getInstance().closeMSGAD(GoodId);
    }

    /**
     * Forwards the id unchanged, on the caller's thread.
     */
    public void closeAutoPos(final String GoodId){
        AnalyticsBridge.getInstance().closeAutoPos(GoodId);
    }

    /**
     * Forwards the id unchanged, on the caller's thread.
     */
    public void downloadApp(final String GoodId){
        AnalyticsBridge.getInstance().downloadApp(GoodId);
    }

    /**
     * Posted to the main thread, so the account closes after this method has returned.
     */
    public void closeAccount(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().closeAccount();
            }
        });
    }

    /**
     * Posted to the main thread like closeAccount. The caller continues before the exit runs.
     */
    public void applicationExit(){
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().applicationExit();
            }
        });


    }


    /**
     * Returns the bridge's current auth state with no caching.
     */
    public int authState(){
        return AnalyticsBridge.getInstance().authState();
    }

    /**
     * Built during field initialisation with this activity, so it exists before any lifecycle
     * method runs; getLifecycle depends on it never being null, and since the field is public and
     * not final, replacing it changes what observers see.
     */
    public AppManager gameLifecycle = new AppManager(this);
    /**
     * 声明获取 LifecycleOwner 接口方法
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Delegates entirely to the AppManager, so lifecycle observers of this activity see the
        // state that AppManager tracks.
        return gameLifecycle.getLifecycle();
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AdManager event) {
        // A null event is ignored rather than dispatched; no other validation of the message
        // happens before the casts below.
        if(event != null){
            // The args array is positional: each case assumes the exact count and types at each
            // index, so a shorter array throws ArrayIndexOutOfBoundsException, and a wrong type or
            // a null at an (int) or (boolean) slot throws ClassCastException or
            // NullPointerException on the main thread.
            Object[] objs = event.getArgs();
            // The type code alone selects the handler; codes are not in numeric order below, so
            // search for a number rather than scanning.
            switch(event.getType()){
                // Type 28 expects one String at index 0.
                case 28:{
                    // Whatever accountLevelUnity sends is the text form of this argument.
                    accountLevelUnity((String)objs[0]);
                    break;
                }
                //上报设备及用户数据回调
                case 23:{
                    // Type 23 expects a String, an int and a String; the int is stored boxed as an
                    // Integer and unboxed by the (int) cast, so a null there throws
                    // NullPointerException.
                    reportUserDataCallUnity((String)objs[0],(int)objs[1], (String)objs[2]);
                    break;
                }
                // Type 0 expects a single boolean at index 0.
                case 0:
                    //回到unity
                    loginResultCallUnity((boolean) objs[0]);
                    // Type 0 comes from login(), whose callback posts AdManager(0, suc).
                    break;
                //用户信息回调通知事件
                case 1:
                // Types 1 and 2 share one handler, so Unity cannot tell from this call which of
                // the two codes produced it.
                case 2:{
                    // login-related callbacks post these codes: getUserInfo posts type 1 and
                    // loginAndGetUserInfo posts type 2, each with the success flag and the user
                    // info.
                    getUserInfoResultCallUnity((boolean)objs[0],(String)objs[1]);
                    break;
                }
                //请求推送信息
                case 3:{
                    // Type 3 expects a single boolean at index 0.
                    requestPushInfoCallUnity((boolean)objs[0]);
                    break;
                }
                //请求游戏参数
                case 4:{
                    // Type 4 expects a String followed by an int.
                    requestGameParamCallUnity((String)objs[0], (int)objs[1]);
                    break;
                }
                //现金信息回调
                case 5:{
                    // Type 5 expects two ints then a String, in that order; for example args {1,
                    // 200, "x"} become (1, 200, "x").
                    requestCashInfoCallUnity((int)objs[0], (int)objs[1], (String)objs[2]);
                    // A missing third element makes this case throw before
                    // requestCashInfoCallUnity runs, so no partial message is sent.
                    break;
                }
                //请求积分数据
                case 6:{
                    // Type 6 expects two Strings.
                    requestIntegralDataCallUnity((String)objs[0], (String)objs[1]);
                    break;
                }
                //请求网络现金信息
                case 7:{
                    // Types 7, 8, 12 and 15 all expect an int followed by two Strings.
                    requestNetCashInfoCallUnity((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
                }
                //请求邀请信息
                case 8:{
                    requestInviteInfoCallUnity((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
                }
                //场景名回调
                case 9:{
                    // Type 9 ignores the args array, so it may be null or empty for this code.
                    requestGetSceneNameCallUnity();
                    break;
                }
                //节点信息回调
                case 18:{
                    // Type 18 likewise reads no arguments.
                    requestGetNodeInfoCallUnity();
                    break;
                }
                //红包回调
                case 12:{
                    requestHbGroupInfoCallUnity((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
                }
                //问答回调
                case 13:{
                    // Types 13 and 16 each expect two Strings.
                    requestQuestionCallUnity((String ) objs[0], (String ) objs[1]);
                    break;
                }
                //调查问卷回调
                case 16:{
                    requestSurveyCallUnity((String ) objs[0], (String ) objs[1]);
                    break;
                }
                //APK更新回调
                case 17:{
                    // Type 17 expects one String.
                    requestApkUpdateCallUnity((String ) objs[0]);
                    break;
                }
                //cdkey回调
                case 14:{
                    // Type 14 expects three Strings.
                    requestCDKeyCallUnity((String ) objs[0], (String ) objs[1], (String ) objs[2]);
                    break;
                }
                //请求pvp信息
                case 15:{
                    requestPvpInfoCallUnity((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
                }
                //广告开始回调
                case 20:{
                    // Type 20 expects a boolean then a String.
                    onAdStart((boolean)objs[0], (String)objs[1]);
                    break;
                }
                //广告消息回调
                case 21:{
                    // Type 21 expects one String.
                    msgAdResultCall((String)objs[0]);
                    break;
                }
                //通知Unity打开企微客服界面
                case 22:{
                    // Type 22 expects two Strings.
                    openWxCustomerResultCallUnity((String)objs[0], (String)objs[1]);
                    // openWxCustomer posts type 22 with the parsed callback and type strings. They
                    // arrive here as errMsg and secret, in that order.
                    break;
                }
                case 11:{
                    // Type 11 is the only case with four arguments: String, int, String, String.
                    PayResultCallUnity((String)objs[0],(int)objs[1],(String)objs[2],(String)objs[3]);
                    break;
                }
                case 24:{
                    // Type 24 expects one String.
                    authCertifyCallUnity((String)objs[0]);
                    break;
                }
                case 25:{
                    // Type 25 expects two Strings.
                    coolSplashCallUnity((String)objs[0],(String)objs[1]);
                    break;
                }
                case 27:{
                    // Cast to the boxed Boolean instead of the primitive, so a null at index 0
                    // passes this cast unlike the (boolean) casts in other cases.
                    questionnaireUnity((Boolean)objs[0]);
                    break;
                }
                case 26:{
                    // Type 26 expects two Strings; control then continues into default, which only
                    // breaks, so the end result matches the other cases.
                    unshippedCallUnity((String)objs[0],(String)objs[1]);
                }
                // Any code without a case, such as 10 or 19 or anything above 28, is dropped
                // silently with no error reported back.
                default:
                    break;
            }
        }
    }
    ///////////////////通知到Unity end//////////////////////////////

    /*******************************************Unity调用本地**********************************************************/

    /**
     * 获取渠道ID
     */
    public String getChannel(){
        // From here on Unity calls into native code: every method fetches the singleton on each
        // call and forwards the arguments unchanged, so behaviour, threading and null handling are
        // those of AnalyticsBridge.
        return  AnalyticsBridge.getInstance().getChannel();
    }
    /**
     * 获取OAID
     */
    public String getOaid(){
        // Returns the OAID string as the bridge provides it.
        return  AnalyticsBridge.getInstance().getOaid();
    }
    /**
     * 获取IMEI
     */
    public String getImei(){
        // Returns the bridge's IMEI value unchanged.
        return AnalyticsBridge.getInstance().getImei();
    }

    /**
     * 获取ImsiID
     */
    public String getImsi(){
        // Returns the bridge's IMSI value unchanged.
        return AnalyticsBridge.getInstance().getImsi();
    }

    /**
     * 获取AndroidID
     */
    public String getAndroidId(){
        // Returns the bridge's Android ID value unchanged.
        return AnalyticsBridge.getInstance().getAndroidId();
    }

    /**
     * 获取市
     */
    public String getCity(){
        // Returns the bridge's city string unchanged.
        return AnalyticsBridge.getInstance().getCity();
    }

    /**
     * 获取包名
     */
    public String getPkgName(){
        // Returns the package name reported by the bridge.
        return AnalyticsBridge.getInstance().getPkgName();
    }
    /**
     * 获取当前用户的IP地址。
     */
    public String getIp() { //IP地址
        // Returns the bridge's value as is; no caching happens in this class.
        return AnalyticsBridge.getInstance().getIp();
    }

    /**
     * 获取自动节点信息
     */
    public String getAutoNodeInfo(){
        // Returns node info from the bridge. setNodeInfo further down is the matching setter.
        return AnalyticsBridge.getInstance().getAutoNodeInfo();
    }

    /**
     * 获取游戏签名
     */
    public String getSignature(){
        // Returns the bridge's signature string unchanged.
        return AnalyticsBridge.getInstance().getSignature();
    }
    /**
     * 获取游戏AppKey
     */
    public String getAppKey(){
        // Returns the bridge's app key unchanged.
        return AnalyticsBridge.getInstance().getAppKey();
    }
    /**
     * 获取游戏AppName
     */
    public String getAppName(){
        // Returns the bridge's app name unchanged.
        return AnalyticsBridge.getInstance().getAppName();
    }
    /**
     * 获取游戏AppId
     */
    public String getAppid(){
        // Returns the bridge's app id unchanged.
        return AnalyticsBridge.getInstance().getAppid();
    }


    /**
     * 返回广告位参数
     */
    public String getAdPositionParam(String adChannel, String AdType){
        // Both strings are passed on in the same order they arrive, with no checking here.
        return AnalyticsBridge.getInstance().getAdPositionParam(adChannel, AdType);
    }

    /**
     * 获取渠道前缀
     */
    public String getPrjid(){ //渠道前缀
        // Returns the bridge's channel prefix unchanged.
        return AnalyticsBridge.getInstance().getPrjid();
    }

    /**
     * 获取lsn
     */
    public String getLsn(){ //分包LSN
        // Returns the bridge's LSN value unchanged.
        return AnalyticsBridge.getInstance().getLsn();
    }

    /**
     * 获取当前用户的dnid
     */
    public String getDnid(){ //当前用户的dnid
        // Returns the bridge's dnid value unchanged.
        return AnalyticsBridge.getInstance().getDnid();
    }

    /**
     * 获取assets文件数据
     */
    public  String getAssetsFileData(String fname) {
        // The file name goes to the bridge unchanged. openZfbDp uses this same method to read a
        // deep-link target.
        return AnalyticsBridge.getInstance().getAssetsFileData(fname);
    }

    /**
     * 获取启动参数
     */
    public String getLaunchOption(){	//运行参数
        // Returns the launch options string as the bridge holds it.
        return AnalyticsBridge.getInstance().getLaunchOption();
    }

    /**
     * 请求隐藏广告标志
     */
    public int getHideAdFlag(){
        // Reads the flag that setHideAdFlag stores through the same bridge.
        return AnalyticsBridge.getInstance().getHideAdFlag();
    }

    /**
     * 获取请求地址
     * @param codeapi 服务接口代码
     * @param apiname 服务接口名称
     */
    public String getHostUrl( String codeapi, String apiname){
        // The interface code and name go through untouched; the URL is built entirely by the
        // bridge.
        return AnalyticsBridge.getInstance().getHostUrl(codeapi, apiname);
    }

    /**
     * 获取key开关
     */
    public boolean getKeyEnable(){
        // Returns the same key switch that onKeyDown and onKeyUp check before passing keys on to
        // Unity.
        return AnalyticsBridge.getInstance().getKeyEnable();
    }

    /**
     * 获取配置参数中的值
     * key 关键字
     */
    public String getConfigValue(String key){ //获取配置参数中的值
        // Forwards the key and returns the bridge's value for it.
        return AnalyticsBridge.getInstance().getConfigValue(key);
    }

    /**
     * 获取技改配置参数中的值
     * key 关键字
     */
    public String getConfigVigameValue(String key){ //获取配置参数中的值
        // Same forward-and-return pattern as getConfigValue, against the bridge's other config
        // lookup.
        return AnalyticsBridge.getInstance().getConfigVigameValue(key);
    }

    /**
     * 获取当前电池电量。
     */
    public int getCurBatteryLev(){ //获取当前电池电量
        // Returns the bridge's battery level int unchanged.
        return AnalyticsBridge.getInstance().getCurBatteryLev();
    }

    /**
     * 返回当前网络状态
     */
    public int getNetState(){
        // Returns the bridge's network state code unchanged.
        return AnalyticsBridge.getInstance().getNetState();
    }

    /**
     * 获取游戏音量
     */
    public int getMusicVolume(){
        // Returns the bridge's volume int unchanged.
        return AnalyticsBridge.getInstance().getMusicVolume();
    }

    /**
     * 获取更新信息
     */
    public String getUpdateInfo(){
        // Returns the update info string. getVerForNet and hideUpdateWin further down act on the
        // same update flow.
        return AnalyticsBridge.getInstance().getUpdateInfo();
    }

    /**
     * 上报账号登录信息
     */
    public void gameSystemLogin(String gameAccId, String gamePortNo, String gameServerNo, String gameId, int channelCode, int newer, int chargetallmoney, int silver, HashMap<String, String> argsMap
            , String param1, String param2, String param3){
        // Prefixes the fixed code 1001 and otherwise passes all twelve arguments through in order.
        AnalyticsBridge.getInstance().gameSystemLogin(1001, gameAccId, gamePortNo, gameServerNo, gameId, channelCode, newer, chargetallmoney, silver, argsMap, param1, param2, param3);
    }

    /**
     * 快速注册
     */
    public void gameSystemRegister(String gamePortNo, String gameServerNo, String gameId, int channelCode, int newer, int chargetallmoney, int silver, HashMap<String, String> argsMap
            , String param1, String param2, String param3){
        // Uses the same bridge method and the same code 1001 as gameSystemLogin but substitutes an
        // empty account id, so at the bridge a registration differs from a login only by that
        // empty string.
        AnalyticsBridge.getInstance().gameSystemLogin(1001,"", gamePortNo, gameServerNo, gameId, channelCode, newer, chargetallmoney, silver, argsMap, param1, param2, param3);
    }

    /**
     * 查询后上传
     */
    public void gameSystemQuery(String gameAccId, String gamePortNo, String gameServerNo, String gameId, int channelCode, int newer, int chargetallmoney, int silver, HashMap<String, String> argsMap
            , String param1, String param2, String param3){
        // Same bridge method and argument list as gameSystemLogin, but with code 1002 instead of
        // 1001.
        AnalyticsBridge.getInstance().gameSystemLogin(1002, gameAccId, gamePortNo, gameServerNo, gameId, channelCode, newer, chargetallmoney, silver, argsMap, param1, param2, param3);
    }

    /**
     * 上报数据
     */
    public void gameSystemReport(String gameAccId, int chargeMoney, int silver, int grade, HashMap<String, String> argsMap
            , String param1, String param2){
        // A separate bridge method from the login family, always called with code 2001.
        AnalyticsBridge.getInstance().gameSystemReport(2001, gameAccId, chargeMoney, silver, grade, argsMap, param1, param2);
    }

    /**
     * 绑定 数据
     */
    public void gameSystemBind(String gameAccId, String gamePortNo, String gameServerNo, String unionId, String param1, int result){
        // Unlike the login and report calls, no numeric code is added here.
        AnalyticsBridge.getInstance().gameSystemBind(gameAccId, gamePortNo, gameServerNo, unionId, param1, result);
    }

    /**
     * 获取购买渠道
     */
    public String getBuyChannel(){
        // Returns the bridge's buy channel unchanged.
        return AnalyticsBridge.getInstance().getBuyChannel();
    }

    /**
     * 获取购买用户ID
     */
    public String getBuyUserId(){
        // Returns the bridge's buy user id unchanged.
        return AnalyticsBridge.getInstance().getBuyUserId();
    }

    /**
     * 获取黑名单配置
     */
    public void getBlackConfig(String blackConfig){
        // Despite the name this returns nothing: the string is handed on and no value comes back
        // to Unity from this call.
        AnalyticsBridge.getInstance().getBlackConfig(blackConfig);
    }

    /**
     * 获取Native数据
     */
    public String getNativeData(String key){
        // Forwards the key and returns the bridge's string for it.
        return AnalyticsBridge.getInstance().getNativeData(key);
    }


    /**
     * 获取是否鸿蒙系统
     */
    public int getIsHarmonyOs(){
        // Returns the bridge's HarmonyOS indicator as an int, unchanged.
        return AnalyticsBridge.getInstance().getIsHarmonyOs();
    }

    /**
     * 获取启动时间
     */
    public long getElapsedRealtime(){
        // Returns the bridge's long value without converting units here.
        return AnalyticsBridge.getInstance().getElapsedRealtime();
    }

    /**
     * 获取 getOpenGLVersion
     */
    public String getOpenGLVersion(){
        // Returns the OpenGL version string from the bridge.
        return AnalyticsBridge.getInstance().getOpenGLVersion();
    }

    /**
     * 获取现金配置
     */
    public void getCashConfig(){
        // Void request-style getter; the caller receives no value from this method itself.
        AnalyticsBridge.getInstance().getCashConfig();
    }

    /**
     * 获取DHM Info
     */
    public void getDhmInfo(String dhminfo){
        // Passes the string through and returns nothing.
        AnalyticsBridge.getInstance().getDhmInfo(dhminfo);
    }

    /**
     * 获取市场类型
     */
    public int getMarketType(){
        // Returns the market type int from the bridge.
        return AnalyticsBridge.getInstance().getMarketType();
    }

    /**
     * 获取任务活动
     */
    public String getTasksActvitys(){
        // Returns the bridge's task activity string unchanged.
        return AnalyticsBridge.getInstance().getTasksActvitys();
    }

    /**
     * 获取客服聊天
     */
    public void getChatList(){
        // Void request. The caller gets nothing back from this method.
        AnalyticsBridge.getInstance().getChatList();
    }

    /**
     * 获取消息中心邮件
     */
    public void getMailConfig(String blackConfig){
        // The argument is named blackConfig, but it is passed to the mail-config request
        // unchanged.
        AnalyticsBridge.getInstance().getMailConfig(blackConfig);
    }

    /**
     * 获取专享标志
     */
    public int getGiftCtrlFlagUse(int gametype){
        // The game type goes through unchanged and the bridge's int comes straight back.
        return AnalyticsBridge.getInstance().getGiftCtrlFlagUse(gametype);
    }
    /**
     * 获取手机自建补单
     */
    public void getLostOrderData(){
        // Void request for lost orders. The V3 variant below calls a separate bridge method.
        AnalyticsBridge.getInstance().getLostOrderData();
    }

    /**
     * 获取手机自建补单-新版
     */
    public void getLostOrderDataV3(){
        // Newer variant of getLostOrderData. It also returns nothing.
        AnalyticsBridge.getInstance().getLostOrderDataV3();
    }


    /**
     * 获取登录公告配置
     */
    public void getLoginNoticeConfig(){
        // Void request. The caller gets nothing back from this method.
        AnalyticsBridge.getInstance().getLoginNoticeConfig();
    }

    /**
     * 获取红包开关
     */
    public String getRedPacketSwitch(){
        // Returns the red-packet switch as a string, unchanged.
        return AnalyticsBridge.getInstance().getRedPacketSwitch();
    }

    /**
     * 获取自定义开关
     */
    public String getCustomSwitch(String switchKey){
        // Forwards the switch key and returns the bridge's value for it.
        return AnalyticsBridge.getInstance().getCustomSwitch(switchKey);
    }


    /**
     * 获取历史订单
     */
    public void getOrderData(String transIdOrTime){
        // The argument is passed through whether it holds a transaction id or a time. The bridge
        // interprets it.
        AnalyticsBridge.getInstance().getOrderData(transIdOrTime);
    }

    /**
     * 获取历史订单，新的数据格式
     */
    public void getOrderDataV3(String transInfo){
        // V3 form of getOrderData, taking a single info string.
        AnalyticsBridge.getInstance().getOrderDataV3(transInfo);
    }


    /**
     * 获取公告数据
     */
    public void getGameNoticeConfig(){
        // Void request. The caller gets nothing back from this method.
        AnalyticsBridge.getInstance().getGameNoticeConfig();
    }


    /**
     * 获取调查问卷窗口配置
     */
    public void getSurveyWinConfig(){
        // Void request. The caller gets nothing back from this method.
        AnalyticsBridge.getInstance().getSurveyWinConfig();
    }

    /**
     * 获取问卷结果状态
     */
    public int getSurveyResState(){
        // Returns the survey result state int unchanged.
        return AnalyticsBridge.getInstance().getSurveyResState();
    }

    /**
     * 从网络获取问卷版本
     */
    public void getSurveyVerForNet(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().getSurveyVerForNet();
    }

    /**
     * 获取问答结果状态
     */
    public int getQuestionResState(){
        // Returns the question result state int unchanged.
        return AnalyticsBridge.getInstance().getQuestionResState();
    }

    /**
     * 获取问答窗口配置
     */
    public void getQuestionWinConfig(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().getQuestionWinConfig();
    }

    /**
     * 获取默认支付方式
     */
    public int getDefaultPayType(){
        // This is the same value TJPayCharge inserts when it reports a payment result.
        return AnalyticsBridge.getInstance().getDefaultPayType();
    }

    /**
     * 获取未领取礼包
     */
    public String getUnshippedOrderList(){
        // Synchronous variant returning the list as a String to the caller.
        return AnalyticsBridge.getInstance().getUnshippedOrderList();
    }

    /**
     * 获取未领取礼包
     */
    public void getUnshippedOrderListInThread(){
        // Variant that returns nothing, unlike getUnshippedOrderList; the caller gets no list from
        // this call.
        AnalyticsBridge.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * 获取按钮类型
     */
    public int getButtonType(int buttonState){
        // The button state is forwarded and the bridge's int is returned unchanged.
        return AnalyticsBridge.getInstance().getButtonType(buttonState);
    }

    /**
     * 是否允许订单上报
     */
    public  boolean getConsumeOrderSwitch() {
        // Returns the switch that setConsumeOrderSwitch sets through the same bridge.
        return AnalyticsBridge.getInstance().getConsumeOrderSwitch();
    }

    /**
     * 获取当前缓存的邀请好友数据
     * page 页码
     * pageNum 页数
     */
    public void getInviteDevoteList(int page, int pageNum){
        // Page and page count are not range-checked here; for example (0, 20) or negative values
        // reach the bridge as given.
        AnalyticsBridge.getInstance().getInviteDevoteList(page, pageNum);
    }

    /**
     * 获取当前缓存的邀请好友数据
     * page 页码
     * pageNum 页数
     */
    public void getInviteDrawList(int page, int pageNum){
        // Same pass-through of page and page count as getInviteDevoteList.
        AnalyticsBridge.getInstance().getInviteDrawList(page, pageNum);
    }

    /**
     * 获取当前缓存的邀请好友数据
     */
    public void getInviteInfo(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().getInviteInfo();
    }

    /**
     * 获取当前缓存的积分信息
     */
    public void getIntegralData() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().getIntegralData();
    }

    /**
     * 获取当前缓存的红包信息
     * Type 拉取群红包类型
     * Info 请求信息
     */
    public void getHbGroupMsg(int type, String info) {
        // Type and info are forwarded as given.
        AnalyticsBridge.getInstance().getHbGroupMsg(type, info);
    }


    /**
     * 上报用户数据
     */
    public void getReportUserData() {
        // Void request. reportUserDataCallUnity, reached through event type 23, is where results
        // return to Unity.
        AnalyticsBridge.getInstance().getReportUserData();
    }

    /**
     * 获取审核开关
     */
    public boolean getAuditSwitch() {
        // Returns the audit switch boolean unchanged.
        return AnalyticsBridge.getInstance().getAuditSwitch();
    }

    /**
     * 获取 Default计费信息
     */
    public String getDefaultFeeInfo() {
        // Returns the bridge's default fee info string unchanged.
        return AnalyticsBridge.getInstance().getDefaultFeeInfo();
    }

    /**
     * 获取 Default计费列表
     */
    public String getDefaultFeeItem(int payWay) {
        // Forwards the pay way and returns the matching fee item string.
        return AnalyticsBridge.getInstance().getDefaultFeeItem(payWay);
    }

    /**
     * 获取 FEE计费列表
     */
    public String getFeeInfoByType(int flag)
    {
        // Forwards the flag and returns the bridge's fee info string.
        return AnalyticsBridge.getInstance().getFeeInfoByType(flag);
    }


    /**
     * 获取 FEE计费列表
     */
    public String getFeeItemByTypeAndId(int flag, int id)
    {
        // Both the flag and the id are forwarded unchanged; the two-argument form differs from
        // getFeeInfoByType only by the extra id.
        return AnalyticsBridge.getInstance().getFeeItemByTypeAndId(flag, id);
    }

    /**
     * 充值状态
     */
    public int getChargeStatus(){
        // Returns the charge status int unchanged.
        return AnalyticsBridge.getInstance().getChargeStatus();
    }

    /**
     * 获取账号等级
     */
    public void getAccountLevel(){
        // The level comes back later through accountLevelUnity, event type 28, rather than as a
        // return value.
        AnalyticsBridge.getInstance().getAccountLevel();
    }

    /**
     * 失败上报
     */
    public void failLevel(String groupname, String levelname){
        // Unlike the other bridge calls, the report is wrapped in a Runnable and handed to
        // TaskRunner.post, so this method returns after posting and the bridge call runs whenever
        // TaskRunner executes it; the two names are captured by the anonymous class.
        TaskRunner.post(new Runnable() {
            // The anonymous Runnable captures groupname and levelname, which is possible because
            // the parameters are effectively final.
            @Override
            public void run() {
                AnalyticsBridge.getInstance().failLevel(groupname, levelname);
            }
        });
    }


    /**
     * 完成上报
     */
    public void finishLevel(String groupname, String levelname){
        // Posted through TaskRunner the same way as failLevel, so the two reports go through the
        // same path and neither blocks the caller on the bridge call.
        TaskRunner.post(new Runnable() {
            // Same capture as in failLevel, so the values reported are those passed to
            // finishLevel.
            @Override
            public void run() {
                AnalyticsBridge.getInstance().finishLevel(groupname, levelname);
            }
        });
    }

    /**
     * 获取商品数据
     */
    public void getProdouctData(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().getProdouctData();
    }

    /**
     * 获取商品数据
     */
    public void getProdouctDataV3(){
        // Newer variant alongside getProdouctData; both return nothing.
        AnalyticsBridge.getInstance().getProdouctDataV3();
    }


    /**
     * Unity获取广告高度
     */
    public int getBannerHeight(String height) {
       // Takes the height as a String and returns the bridge's int without converting anything
       // here.
       return AnalyticsBridge.getInstance().getBannerHeight(height);
    }

    /**
     * 曝光上报
     */
    public void exposure(String exp, String action){
        // Both strings are forwarded in order and nothing is returned.
        AnalyticsBridge.getInstance().exposure(exp, action);
    }

    /**
     * Plain forward with no arguments and no result.
     */
    public void gameHolidays() {
        // No arguments and no result: a plain forward to the bridge.
        AnalyticsBridge.getInstance().gameHolidays();
    }



    //------------------------life cycle------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // super runs first so UnityPlayerActivity handles the result before AppManager receives it
        // along with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        // AppManager gets the same request and result codes and the same Intent that the activity
        // received.
        gameLifecycle.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is never called here, so whatever the back key does is decided entirely
     * by AppManager.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.handleBackPressed();
    }

    //------------------------start ad-----------------------------------


    public void onAdStart(boolean isSupport, String adType){
        // For example, (true, "video") becomes "true", then the decoded separator, then "video".
        // Event type 20 reaches this method.
        String resultStr = Boolean.toString(isSupport) + StringTable.decode(new byte[]{}, 107) + adType;
        Log.e(StringTable.decode(new byte[]{}, 80), StringTable.decode(new byte[]{}, 252) + resultStr);
        // The target and method names come from StringDecoder.client rather than from StringTable.
        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[]{}, 185), StringDecoder.client(new byte[]{}, 168), resultStr);
    }

    //------------------------unity -> native-----------------------------------

    public void init() {
        // Called from onCreate after super.onCreate. It has to run before
        // getLifecycle().addObserver and before any method that reads gameManager.
        app.analytics.bridge.init.SdkInitializer.getInstance().attach(this);
        (gameManager = AnalyticsBridge.getInstance()).initContext(this);
        // the SDK manager follows this activity's lifecycle
        getLifecycle().addObserver(gameManager);
    }

    /**
     * The bridge's callback does not post to Unity directly. It posts AdManager(0, suc) to
     * EventBus, and the MAIN-mode subscriber then delivers it on the main thread whichever thread
     * the callback ran on. The error string is dropped.
     */
    public void login(int timeout) {
        AnalyticsBridge.getInstance().login(timeout, new AnalyticsBridge.ResultCallback() {
            @Override
            public void onResult(boolean suc, String errStr) {
                // Boxed as a one-element args array, which case 0 of event casts back to boolean.
                EventBus.getDefault().post(new AdManager(0, suc));
            }
        });
    }

    //处理登录结果
    public void loginResultCallUnity(boolean isSuc) {
        // One of two decoded strings, chosen by the success flag.
        String resultStr = isSuc ? StringDecoder.client(new byte[]{}, 117) : StringDecoder.client(new byte[]{}, 222);
        UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 46), StringTable.decode(new byte[]{}, 5), resultStr);
    }

    public void getUserInfo(int timeout) {
        // Results return as event type 1.
        AnalyticsBridge.getInstance().getUserInfo(timeout, new AnalyticsBridge.ResultCallback() {
            @Override
            public void onResult(boolean suc, String userInfo) {
                // The args are the boolean and the user info, matching what case 1 reads at index
                // 0 and index 1.
                EventBus.getDefault().post(new AdManager(1, suc, userInfo));
            }
        });
    }

    public void loginAndGetUserInfo(int timeout) {
        // Results return as event type 2, which shares a handler with type 1.
        AnalyticsBridge.getInstance().loginAndGetUserInfo(timeout, new AnalyticsBridge.ResultCallback() {
            @Override
            public void onResult(boolean suc, String userInfo) {
                EventBus.getDefault().post(new AdManager(2, suc, userInfo));
            }
        });
    }

    //get user info
    public void getUserInfoResultCallUnity(boolean isSuc, String userInfo) {
        // The suffix is appended to the user info itself. A null userInfo therefore becomes "null"
        // followed by the suffix.
        String suffix = isSuc ? StringTable.decode(new byte[]{}, 227) : StringDecoder.client(new byte[]{}, 7);
        userInfo += suffix;

        String ptTag = StringDecoder.client(new byte[]{}, 18);
        String ptMsg = StringDecoder.client(new byte[]{}, 45) + userInfo;
        // Recorded before sending, so the log shows exactly the payload Unity receives.
        LogUtil.record(ptTag, ptMsg);

        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[]{}, 211), StringDecoder.client(new byte[]{}, 131), userInfo);
    }

    public String nativeGetConfigString() {
        // Returns the bridge's config string unchanged.
        return AnalyticsBridge.getInstance().nativeGetConfigString();
    }

    public boolean isSupportExit(){
        // Returns whether the bridge supports its own exit flow.
        return AnalyticsBridge.getInstance().isSupportExit();
    }

    public void initGameConfig(int timeout) {
        // The timeout is forwarded as given. No result comes back here.
        AnalyticsBridge.getInstance().initGameConfig(timeout);
    }

    public void notifyNotification(int timeout, String notifyTitle, long notifyTbs, int notifyId, final HashMap<String, String> starAndTime) {
        // Posted to the main thread. The map is captured by reference, so changes made by the
        // caller before the Runnable runs are seen by the bridge.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().notifyNotification(timeout, notifyTitle, notifyTbs, notifyId, starAndTime);
            }
        });
    }

    public void getUserSysInfo(String msg){
        // Forwards the message unchanged.
        AnalyticsBridge.getInstance().getUserSysInfo(msg);
    }

    public void hideUpdateWin(){
        // Also called from onCreate when the stored settings ask for the update window to be
        // hidden.
        AnalyticsBridge.getInstance().hideUpdateWin();
    }

    public void getVerForNet(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().getVerForNet();
    }

    public String getVerName(){
        // Returns the bridge's version name unchanged.
        return  AnalyticsBridge.getInstance().getVerName();
    }

    public String getXyxConfigString(){
        // Returns the bridge's config string unchanged.
        return  AnalyticsBridge.getInstance().getXyxConfigString();
    }

    public String getUuid(){
        // Returns the bridge's UUID string unchanged.
        return  AnalyticsBridge.getInstance().getUuid();
    }

    public String getWifiSSID(){
        // Returns the bridge's Wi-Fi SSID string unchanged.
        return  AnalyticsBridge.getInstance().getWifiSSID();
    }


    //关于SDK中多广告平台的逻辑
    public boolean isAdTypeExist(String adType){
        // Forwards the ad type and returns whether the bridge knows it.
        return AnalyticsBridge.getInstance().isAdTypeExist(adType);
    }


    public boolean isAdReady(String adType){
        // Returns readiness as the bridge reports it at the moment of the call.
        return  AnalyticsBridge.getInstance().isAdReady(adType);
    }

    public boolean isAdBeOpenInLevel(String adType , int level){
        // Both the ad type and the level are passed through.
        return  AnalyticsBridge.getInstance().isAdBeOpenInLevel(adType,level);
    }

    public boolean grantedPermission(String permission){
        // Forwards the permission name and returns the bridge's answer.
        return  AnalyticsBridge.getInstance().grantedPermission(permission);
    }

    public boolean isPayReady(){
        // Returns the bridge's payment readiness unchanged.
        return AnalyticsBridge.getInstance().isPayReady();
    }

    //判断是否存在对应的模块
    public boolean isExistModule(String className){
        // Uses the gameManager field rather than getInstance(), so it throws NullPointerException
        // if called before init() has assigned the field.
        return gameManager.isExistModule(className);
    }

    public boolean isBillingPointExist(String billingPoint){
        // Forwards the billing point and returns whether the bridge has it.
        return AnalyticsBridge.getInstance().isBillingPointExist(billingPoint);
    }

    public int getVideoLimitOpenNum(){
        // Returns the bridge's limit int unchanged.
        return AnalyticsBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int timeout) {
        // Forwards the timeout. No result comes back here.
        AnalyticsBridge.getInstance().getWeChatInfo(timeout);
    }

    public boolean isSupportSocialAgent(int timeout) {
       // Returns the bridge's boolean for the given timeout.
       return AnalyticsBridge.getInstance().isSupportSocialAgent(timeout);
    }

    public boolean isMoreGameBtn(){
        // Returns the bridge's boolean unchanged.
        return AnalyticsBridge.getInstance().isMoreGameBtn();
    }

    public void inviteGetRankInfo() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().inviteLogin();
    }

    public void inviteWithDraw(int timeout,  float money) {
        // Timeout and amount are forwarded in order.
        AnalyticsBridge.getInstance().inviteWithDraw(timeout,  money);
    }

    public void inviteBindWX(String iconurl, String nick, String openId, String unionId) {
        // The four account fields are forwarded in the same order.
        AnalyticsBridge.getInstance().inviteBindWX( iconurl,  nick,  openId,  unionId);
    }

    public boolean identityCardVerification(String timeout) {
       // Despite the parameter name, the string is passed on and the bridge's boolean is returned.
       return AnalyticsBridge.getInstance().identityCardVerification(timeout);
    }

    public void inviteADReport(int timeout) {
        // Forwards the timeout unchanged.
        AnalyticsBridge.getInstance().inviteADReport(timeout);
    }

    public void invitePassReport(int timeout) {
        // Forwards the timeout unchanged.
        AnalyticsBridge.getInstance().invitePassReport(timeout);
    }

    public void inviteShare() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().inviteShare();
    }

    public void inviteVisit() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().inviteVisit();
    }

    public void netCashLogin() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().netCashLogin();
    }

    public void netCashBindWX(String iconUrl, String nickName, String openId, String unionId) {
        // The four account fields are forwarded in the same order.
        AnalyticsBridge.getInstance().netCashBindWX(iconUrl, nickName, openId, unionId);
    }

    public void netCashBindAL(String accountId) {
        // Forwards the account id unchanged.
        AnalyticsBridge.getInstance().netCashBindAL(accountId);
    }

    public void netCashWithdraw(int platformType, float withdrawNum) {
        // Supplies a decoded pay code as the first argument. The three-argument overload further
        // down lets the caller pass the code explicitly.
        AnalyticsBridge.getInstance().netCashWithdraw(StringTable.decode(new byte[]{}, 156), platformType, withdrawNum);
    }

    public void netCashWithDrawCoins(String phoneNum, int coins, float rmb) {
        // Phone number, coins and amount are forwarded in order.
        AnalyticsBridge.getInstance().netCashWithDrawCoins(phoneNum, coins, rmb);
    }

    public void netCashAwardCoins(int timeout) {
        // Forwards the timeout unchanged.
        AnalyticsBridge.getInstance().netCashAwardCoins(timeout);
    }

    public void netCashGetPiggly() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashEnterWallet() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().netCashEnterWallet();
    }

    public void netCashWXLogin(String iconUrl, String nickName, String openId, String unionId) {
        // The four account fields are forwarded in the same order.
        AnalyticsBridge.getInstance().netCashWXLogin(iconUrl, nickName, openId, unionId);
    }

    public void netCashGetUserInfo(String openId, String accessToken) {
        // Forwards the open id and the token unchanged.
        AnalyticsBridge.getInstance().netCashGetUserInfo(openId, accessToken);
    }

    public void netCashGetCoins() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetRequireWithDraw(String rmb , String openId, int type) {
        // Amount, open id and type are forwarded in order.
        AnalyticsBridge.getInstance().netCashGetRequireWithDraw(rmb, openId, type);
    }

    public void netCashGetNewWithDraw(String openId, String count, float rmb) {
        // Open id, count and amount are forwarded in order.
        AnalyticsBridge.getInstance().netCashGetNewWithDraw(openId, count, rmb);
    }

    public void netCashCustomWithDraw(String serial_id, float range) {
        // Serial id and range are forwarded in order.
        AnalyticsBridge.getInstance().netCashCustomWithDraw(serial_id, range);
    }

    public void netCashGetRecordRequire(String openId) {
        // Forwards the open id unchanged.
        AnalyticsBridge.getInstance().netCashGetRecordRequire(openId);
    }

    public void netCashGetWithDrawConfig() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int timeout, float nowCash) {
        // Like netCashWithdraw, a decoded pay code is placed in front of the caller's two values.
        AnalyticsBridge.getInstance().netCashLimitWithdraw(StringTable.decode(new byte[]{}, 166), timeout, nowCash);
    }

    public void kafkaReport(int timeout, String dogInfo) {
        // Timeout and info string are forwarded in order.
        AnalyticsBridge.getInstance().kafkaReport(timeout, dogInfo);
    }

    public void netCashQuickAward(int status, String reason, int rewardChance) {
        // Status, reason and chance are forwarded in order.
        AnalyticsBridge.getInstance().netCashQuickAward( status, reason, rewardChance);
    }

    public void msgAdResultCall(String json_info)
    {
        //广告回传的json
        String adTag = StringTable.decode(new byte[]{}, 50);
        // The log line gets a prefix, but Unity receives json_info exactly as passed. Event type
        // 21 reaches this method.
        String adMsg = StringTable.decode(new byte[]{}, 66) + json_info;
        Log.e(adTag, adMsg);
        UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 4), StringTable.decode(new byte[]{}, 145), json_info);
    }


    /**
     * Assigned in init() from the bridge singleton. onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule read it directly, so until init() has run it is null.
     */
    public AnalyticsBridge gameManager;

    /**
     * Computed once per instance at construction and used as the tag for this class's log calls.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 48);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each static component is read once into a local. The null check and the call then use
        // the same reference, and a component that does not exist yet is skipped.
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
            // The orientation is applied before super.onCreate. Any failure reading the settings
            // is swallowed, and the activity's default orientation remains.
            int orientation = SettingsStore.getSettings().getOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception e) {
            //ignore
        }
        // Resets the hidden tap counters, so the first tap after creation always starts a new
        // window.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate and before init(), so this instance's subscriber
        // methods receive posts made from then on.
        EventBus.getDefault().register(this);
        // init() attaches the SDK and makes the bridge observe this lifecycle before AppManager is
        // attached on the next line.
        init();
        gameLifecycle.attach(savedInstanceState, this);
        try {
            // Errors reading these settings are ignored, so neither step blocks start-up.
            if (SettingsStore.getSettings().isUpdateHidden()) {
                hideUpdateWin();
            }
            boolean isForceUpdate = SettingsStore.getSettings().isForceUpdate();
            if (isForceUpdate) {
                // Only a true value is pushed. A false setting leaves the bridge's force-update
                // state as it was.
                AnalyticsBridge.getInstance().setForceUpdate(isForceUpdate);
            }
        } catch (Exception e) {
        }
        // The callback destroys the UnityPlayer held by the superclass when the bridge reports an
        // exit.
        AnalyticsBridge.getInstance().setExitCallBack(new AnalyticsBridge.ExitCallBack() {
            @Override
            public void onExit() {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 74));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy, the activity is unregistered so EventBus stops delivering
        // messages to it, and then AppManager is told.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Intercept the key event
        if (!gameManager.getKeyEnable()) {
            // Returning false without calling super keeps the key from reaching Unity while the
            // bridge's key switch is off.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //Intercept the key event
        if (!gameManager.getKeyEnable()) {
            // Same gate as onKeyDown, applied to key releases.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // super runs first. AppManager then receives this activity and the new Intent.
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(String name) {
        // Posted to the main thread. The page name is captured by the Runnable.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().onPageEnd(name);
            }
        });

    }

    public void onPageStart(String name) {
        // Posted to the main thread the same way as onPageEnd.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().onPageStart(name);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off with a second argument of 0 while paused. onResume turns them back
        // on with 600 instead.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    // 权限请求回调
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        // Requests that are not the bridge's report status 3 and return early, so
        // super.onRequestPermissionsResult is skipped for them.
        if (requestCode != AnalyticsBridge.PERMISSION_REQUEST) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        // 此处为android 6.0以上动态授权的回调
        // an interrupted request delivers empty arrays: not granted
        boolean hasPermissionDismiss = permissions.length == 0;
        if (requestCode == AnalyticsBridge.PERMISSION_REQUEST) {
            // Below API level 23 nothing is sent to Unity for the bridge's request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < permissions.length; i++) {
                    // Any single denial sets the flag. For example, results {GRANTED, DENIED} lead
                    // to status 1 or 2, never status 0.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasPermissionDismiss = true;
                    }
                }
                //是否所有权限都被允许
                if (hasPermissionDismiss == false) {
                    //表明所有权限均已授权
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else {
                    //应用没有被当前系统授权
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        //用户拒绝且不再提示
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {
                        //目前还是没有授权
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        }
        // Reached only for the bridge's request code, after the reply to Unity has been chosen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the key switch to the bridge's stored isKey() value, passing 600 as the second
        // argument.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calls onWindowFocusChanged(true) directly, so AppManager is told focus was gained on
        // every resume, whether or not the system also reports it.
        onWindowFocusChanged(true);
        // Runs on every resume, and each run adds another tap area with addContentView.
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
        // super is called first so Unity sees the focus change before AppManager does.
        gameLifecycle.onWindowFocusChanged(hasFocus);
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 237));
    }


    public void openActivityNotice() {
        // Posted to the main thread. The bridge call runs after this method returns.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openActivityNotice();
            }
        });

    }

    public void openActivityPage() {
        // Posted to the main thread like openActivityNotice.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openActivityPage();
            }
        });

    }

    public void openActivityWeb(final String url, final String title) {
        // URL and title are captured and passed on from the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openActivityWeb(url, title);
            }
        });

    }

    public void openAd(final String url) {
        // This single-string form posts the URL. The five-argument openAd further down posts a
        // different bridge call.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openAd(url);
            }
        });

    }

    public void openAppraise() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openAppraise();
            }
        });

    }

    public void openAuth() {
        // Not posted, so the bridge call runs on whatever thread Unity used.
        AnalyticsBridge.getInstance().openAuth();
    }

    public void openAutoPos(String url) {
        // Called directly on the caller's thread, unlike the posted open* methods.
        AnalyticsBridge.getInstance().openAutoPos(url);

    }

    public void openClientCenter(final String url, final String str1, final boolean str2) {
        // All three values are forwarded directly, with no thread change.
        AnalyticsBridge.getInstance().openClientCenter(url, str1, str2);
    }

    public void openDB() {
        // Called directly on the caller's thread.
        AnalyticsBridge.getInstance().openDB();
    }

    public int openDeepLink(final String url) {
        // Synchronous, so the bridge's int result can be returned to Unity.
        return AnalyticsBridge.getInstance().openDeepLink(url);
    }


    public void openDialogWeb(final String url, final String title) {
        // Posted to the main thread with both strings captured.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openDialogWeb(url, title);
            }
        });

    }

    public void openExitGame() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openExitGame();
            }
        });

    }

    public void openFeedback() {
        // The no-argument form. The one- and two-argument overloads further down are posted the
        // same way.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openFeedback();
            }
        });

    }

    public void openInnerUrl(String url) {
        // Posted to the main thread with the URL captured.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openInnerUrl(url);
            }
        });

    }

    public void openIntegralActivity() {
        // Called directly, with no thread change.
        AnalyticsBridge.getInstance().openIntegralActivity();
    }

    public void openMarket(final String pkg) {
        // Posted to the main thread with the package captured.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openMarket(pkg);
            }
        });

    }

    public void openMarketPlus(final String pkg, final String url) {
        // Posted to the main thread with the package and the URL captured.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openMarketPlus(pkg, url);
            }
        });

    }

    public void openMiniProgram(final String id, final String path) {
        // Posted to the main thread with the id and the path captured.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openMiniProgram(id, path);
            }
        });

    }

    public void openMoreGame() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openMoreGame();
            }
        });

    }

    public void openNewIntegralActivity(final String url) {
        // Called directly on the caller's thread.
        AnalyticsBridge.getInstance().openNewIntegralActivity(url);
    }

    public void openNewIntegralActivityV3(final String url) {
        // V3 form of openNewIntegralActivity, also called directly.
        AnalyticsBridge.getInstance().openNewIntegralActivityV3(url);
    }

    public boolean openNotificationSettings() {
        // Synchronous so that the bridge's boolean can be returned.
        return AnalyticsBridge.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openPrivacyPolicy();
            }
        });

    }

    public void openQuestionH5(final String url) {
        // Called directly on the caller's thread.
        AnalyticsBridge.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(final String url) {
        // Called directly on the caller's thread.
        AnalyticsBridge.getInstance().openQuestionnaire(url);
    }

    public void openRank() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openRank();
            }
        });

    }

    public void openSurveyH5(final String url) {
        // Called directly on the caller's thread.
        AnalyticsBridge.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {
        // Posted to the main thread with the URL captured.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openUrl(url);
            }
        });

    }

    public void openUserAgreement() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openUserAgreement();
            }
        });

    }

    public void openUserAgreementByWeb() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openUserAgreementByWeb();
            }
        });

    }

    public void openUserAgreementNoCompany() {
        // Posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String secret, String ywid) {
        //微信客服
        AnalyticsBridge.getInstance().openWxCustomer(secret, ywid, new AnalyticsBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // Both fields start as empty strings, so if data is not valid JSON or lacks a key,
                // the event is still posted with "" in that slot.
                JSONObject jsonObject;
                String callback = "";
                String type = "";
                try {
                    // The success flag is not consulted; the event is posted either way.
                    jsonObject = new JSONObject(data);
                    callback = jsonObject.getString(StringDecoder.decode(new byte[]{}, 22));
                    type = jsonObject.getString(StringDecoder.decode(new byte[]{}, 167));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted as event type 22, so the reply to Unity is made on the main thread by
                // openWxCustomerResultCallUnity.
                EventBus.getDefault().post(new AdManager(22, callback, type));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String errMsg, String secret) {
        // Joins errMsg and secret with a decoded separator. The same text is logged and then sent.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(errMsg);
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 231));
        stringBuilder.append(secret);
        Logger2.log(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 1) + stringBuilder.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 203), stringBuilder.toString());
    }

    // The third argument is not passed on.
    public void openYsAd(String packageName, int payGold, int unusedValue, int time, int canUsePayGold) {
        // Posted through TaskRunner. The bridge call receives four values with time in the third
        // position.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openYsAd(packageName, payGold, time, canUsePayGold);
            }
        });
    }

    public int openZfbDp() {
        // Reads an assets file through the bridge and uses its contents as a deep-link target. The
        // result is whatever int openDeepLink returns.
        String host = getAssetsFileData(StringDecoder2.decode(new byte[]{}, 159));
        return AnalyticsBridge.getInstance().openDeepLink(host);
    }

    /**
     * This overload posts through TaskRunner, while the other orderPay overloads further down post
     * through MainThreadRunner.
     */
    public void orderPay(int adsType) {
        //创建订单
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(adsType);
            }
        });
    }

    /**
     * Posted through TaskRunner with all four values captured.
     */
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
        // Forwards the game id unchanged.
        AnalyticsBridge.getInstance().pullLaunchAppList(gameId);
    }

    public void pvpAdReport(int pvpAdScene) {
        // Forwards the scene code unchanged.
        AnalyticsBridge.getInstance().pvpAdReport(pvpAdScene);
    }

    public void pvpBindWX(String wxId, String wxNick, String wxIcon) {
        // Id, nickname and icon are forwarded in order.
        AnalyticsBridge.getInstance().pvpBindWX(wxId, wxNick, wxIcon);
    }

    public void pvpGameStart(String pname) {
        // Forwards the name unchanged.
        AnalyticsBridge.getInstance().pvpGameStart(pname);
    }

    public void pvpLogin(String uuid, String avatarUrl, String nickName) {
        // Id, avatar and nickname are forwarded in order.
        AnalyticsBridge.getInstance().pvpLogin(uuid, avatarUrl, nickName);
    }

    public void pvpReceiveAward(String orderId) {
        // Forwards the order id unchanged.
        AnalyticsBridge.getInstance().pvpReceiveAward(orderId);
    }

    public void pvpTicketReport(int pvpTicketScene, int canUsePayGold) {
        // Both ints are forwarded in order.
        AnalyticsBridge.getInstance().pvpTicketReport(pvpTicketScene, canUsePayGold);
    }

    public void pvpWithDraw(String orderId) {
        // Forwards the order id unchanged.
        AnalyticsBridge.getInstance().pvpWithDraw(orderId);
    }

    public void pvpWithDrawList(int countType, int pvpWithDrawId) {
        // Both ints are forwarded in order.
        AnalyticsBridge.getInstance().pvpWithDrawList(countType, pvpWithDrawId);
    }

    /**
     * The parameter is a primitive boolean, so the Boolean passed from event case 27 is unboxed at
     * the call, and a null there throws NullPointerException.
     */
    public void questionnaireUnity(boolean isCanReport) {
        Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 226) + isCanReport);
        // Appending "" turns the flag into the text "true" or "false".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 23), isCanReport + "");
    }

    public boolean redeemEnable() {
        // Returns the bridge's boolean unchanged.
        return AnalyticsBridge.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String behavior) {
        // Forwards the behaviour string unchanged.
        AnalyticsBridge.getInstance().reportAbTestAction(behavior);
    }

    public void reportBalance(int yuan, int jinbi) {
        // Both amounts are forwarded in order.
        AnalyticsBridge.getInstance().reportBalance(yuan, jinbi);
    }

    public void reportIntegral(String text) {
        // Forwards the text unchanged.
        AnalyticsBridge.getInstance().reportIntegral(text);
    }

    public void reportUserData(String secret) {
        // The result comes back through event type 23, not as a return value.
        AnalyticsBridge.getInstance().reportUserData(secret);
    }

    /**
     * Builds secret#platform#model. isPC 0 picks one decoded platform name and any other value
     * picks another. For example, ("s", 1, "m") gives "s#", the second name, then "#m".
     */
    public void reportUserDataCallUnity(String secret, int isPC, String model) {
        Logger2.debug(TAG, model);
        String platform = isPC == 0 ? StringDecoder2.decode(new byte[]{}, 173) : StringDecoder.decode(new byte[]{}, 187);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 205), secret + "#" + platform + "#" + model);
    }

    public void reportUserGameInfo(String openId, String ip, int online, String device, String adid, String androidid, int push, int time, String channel) {
        // All nine values are forwarded in the same order.
        AnalyticsBridge.getInstance().reportUserGameInfo(openId, ip, online, device, adid, androidid, push, time, channel);
    }

    public void requestApkUpdateCallUnity(String result) {
        // Event type 17 delivers this result. It is passed on unchanged.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 196), result);
    }

    //领取CDKey
    public void requestCDKeyCallUnity(String secret, String uuid, String errMsg) {
        // The three values are sent in order (secret, uuid, errMsg) with decoded separators
        // between them.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 139), secret + StringDecoder2.decode(new byte[]{}, 86) + uuid + StringDecoder2.decode(new byte[]{}, 62) + errMsg);
    }

    public void requestCashInfoCallUnity(int state, int amount, String result) {
        // Puts result first, then state, then amount. For example, (1, 200, "x") sends "x",
        // separator, "1", separator, "200".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 75), result + StringDecoder.decode(new byte[]{}, 31) + state + StringDecoder.decode(new byte[]{}, 89) + amount);
    }

    public void requestGameParamCallUnity(String errMsg, int isPay) {
        // Only isPay reaches Unity, as its decimal text; for example, 1 is sent as "1".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 122), isPay + "");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger2.info(StringDecoder2.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 182));
        // Unity receives an empty payload, so the message acts purely as a signal.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 38), "");
    }

    public void requestGetSceneNameCallUnity() {

        // Also sends an empty payload. Event type 9 triggers it without reading any arguments.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 250), "");
    }

    public void requestHbGroupInfoCallUnity(int msg, String groupUrl, String result) {
        // Sends the number, the group URL and the result in that order, with separators between
        // them.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 22), msg + StringDecoder.decode(new byte[]{}, 64) + groupUrl + StringDecoder.decode(new byte[]{}, 214) + result);
    }

    public void requestIntegralDataCallUnity(String errMsg, String result) {
        // errMsg comes before result, joined by a single separator.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 49), errMsg + StringDecoder.decode(new byte[]{}, 210) + result);
    }

    public void requestInviteInfoCallUnity(int state, String msg, String result) {
        // State, message and result are sent in that order.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 34), state + StringDecoder.decode(new byte[]{}, 59) + msg + StringDecoder2.decode(new byte[]{}, 118) + result);
    }




    /**
     * 网赚信息回传Unity
     */
    public void requestNetCashInfoCallUnity(int event, String text, String url) {
        // Event, text and URL are sent in that order. Event types 7 reach this method.
        UnityPlayer.UnitySendMessage(StringDecoder.timer(new byte[]{}, 218), StringDecoder.timer(new byte[]{}, 10), event + StringDecoder2.client(new byte[]{}, 190) + text + StringDecoder.timer(new byte[]{}, 241) + url);
    }


    /**
     * 请求权限
     *
     */
    public void requestPermissions(String permission) {
        // Forwards the permission name unchanged.
        AnalyticsBridge.getInstance().requestPermissions(permission);
    }

    /**
     * 推送开关状态回传Unity
     */
    public void requestPushInfoCallUnity(boolean isOpen) {
        String isOpenStr;
        // One of two decoded strings is chosen by the flag, and only that string is sent.
        isOpenStr = isOpen ? StringDecoder.timer(new byte[]{}, 146) : StringDecoder2.client(new byte[]{}, 100);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 209), StringDecoder2.client(new byte[]{}, 212), isOpenStr);
    }

    /**
     * Pvp信息回传Unity
     *
     */
    public void requestPvpInfoCallUnity(int event, String matchID, String userID) {
        // Event, match id and user id are sent in that order.
        UnityPlayer.UnitySendMessage(StringDecoder.timer(new byte[]{}, 28), StringDecoder.timer(new byte[]{}, 64), event + StringDecoder.timer(new byte[]{}, 7) + matchID + StringDecoder2.client(new byte[]{}, 202) + userID);
    }

    /**
     * 问卷信息回传Unity
     */
    public void requestQuestionCallUnity(String questionID, String userID) {
        // Question id and user id are joined by one separator.
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 131), StringDecoder2.client(new byte[]{}, 229), questionID + StringDecoder2.client(new byte[]{}, 82) + userID);
    }

    /**
     * 调查信息回传Unity
     *
     */
    public void requestSurveyCallUnity(String surveyID, String userID) {
        // Survey id and user id are joined by one separator.
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 225), StringDecoder.timer(new byte[]{}, 56), surveyID + StringDecoder.timer(new byte[]{}, 140) + userID);
    }

    /**
     * 请求Xyx配置
     *
     */
    public void requestXyxConfig(String paramsJson) {
        // Forwards the JSON text unchanged.
        AnalyticsBridge.getInstance().requestXyxConfig(paramsJson);
    }

    /**
     * 设置阿里云上报数据
     *
     */
    public void setALiYunUpData(String uploadUrl) {
        // Forwards the URL unchanged.
        AnalyticsBridge.getInstance().setALiYunUpData(uploadUrl);
    }

    /**
     * 设置账号Id
     *
     */
    public void setAccountId(String accountId) {
        // Forwards the account id unchanged.
        AnalyticsBridge.getInstance().setAccountId(accountId);
    }

    /**
     * 设置强制关闭
     *
     */
    public void setAuthForceClose(boolean isForceClose) {
        // Forwards the flag unchanged.
        AnalyticsBridge.getInstance().setAuthForceClose(isForceClose);
    }

    /**
     * 设置公共参数
     *
     */
    public void setCommonParameter(String extrasJson) {
        // Forwards the JSON text unchanged.
        AnalyticsBridge.getInstance().setCommonParameter(extrasJson);
    }

    /**
     * 设置是否走消耗订单
     *
     */
    public void setConsumeOrderSwitch(boolean isConsumeOrder) {
        // getConsumeOrderSwitch reads this value back from the same bridge.
        AnalyticsBridge.getInstance().setConsumeOrderSwitch(isConsumeOrder);
    }

    /**
     * 设置调试开关
     *
     */
    public void setDebug(boolean isDebug) {
        // Forwards the flag unchanged.
        AnalyticsBridge.getInstance().setDebug(isDebug);
    }

    /**
     * 设置切换域名
     *
     */
    public void setDomainType(int domainType) {
        // Forwards the domain type unchanged.
        AnalyticsBridge.getInstance().setDomainType(domainType);
    }

    /**
     * 设置游戏名
     *
     */
    public void setGameName(String gameName) {
        // Forwards the game name unchanged.
        AnalyticsBridge.getInstance().setGameName(gameName);
    }

    /**
     * 设置游戏系统地址
     *
     */
    public void setGameSystemUrl(String gameSystemUrl) {
        // Supplies a decoded default type as the second argument. The two-argument overload
        // further down takes the type from the caller.
        AnalyticsBridge.getInstance().setGameSystemUrl(gameSystemUrl, StringDecoder2.client(new byte[]{}, 177));
    }

    /**
     * 设置广告隐藏开关
     *
     */
    public void setHideAdFlag(int hideAdFlag) {
        // getHideAdFlag reads this value back.
        AnalyticsBridge.getInstance().setHideAdFlag(hideAdFlag);
    }

    /**
     * 设置按键开关
     *
     */
    public void setKeyEnable(boolean isEnable) {
        // Always passes 0L as the second argument, unlike onResume, which passes 600.
        AnalyticsBridge.getInstance().setKeyEnable(isEnable, 0L);
    }

    /**
     * 日志开关
     *
     */
    public void setLogFlag(boolean logFlag) {
        // Forwards the flag unchanged.
        AnalyticsBridge.getInstance().setLogFlag(logFlag);
    }

    /**
     * 节点信息
     *
     */
    public void setNodeInfo(String nodeInfo) {
        // Forwards the node info unchanged.
        AnalyticsBridge.getInstance().setNodeInfo(nodeInfo);
    }

    /**
     * 设置微信优先
     */
    public void setPayWxFirst() {
        // No arguments. The bridge records the preference.
        AnalyticsBridge.getInstance().setPayWxFirst();
    }

    /**
     * 设置支付宝优先
     */
    public void setPayZfbFirst() {
        // Counterpart of setPayWxFirst.
        AnalyticsBridge.getInstance().setPayZfbFirst();
    }

    /**
     * 设置场景
     *
     */
    public void setSceneName(String sceneName) {
        // Forwards the scene name unchanged.
        AnalyticsBridge.getInstance().setSceneName(sceneName);
    }

    /**
     * 设置Tj参数
     *
     */
    public void setTjParameter(String extrasJson) {
        // Forwards the JSON text unchanged.
        AnalyticsBridge.getInstance().setTjParameter(extrasJson);
    }

    /**
     * 设置追踪参数
     *
     */
    public void setTrackArtifact(String xCACHE) {
        // Forwards the value unchanged.
        AnalyticsBridge.getInstance().setTrackArtifact(xCACHE);
    }

    /**
     * 分享
     *
     */
    public void share(HashMap<String, String> map) {
        // This map form goes through TaskRunner.timer. The JSON form further down builds a map and
        // posts through MainThreadRunner instead.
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
        // No duration is given here. shockPhoneTime passes one.
        AnalyticsBridge.getInstance().shockPhone();

    }
    /**
     * 震动
     *
     */
    public void shockPhoneTime(long duration) {
        // The duration is forwarded without converting units.
        AnalyticsBridge.getInstance().shockPhoneTime(duration);
    }

    /**
     * 显示消息广告
     */
    public void showMsgAD(String first, String second) {
        // Both strings are forwarded in order.
        AnalyticsBridge.getInstance().showMsgAD(first, second);
    }

    /**
     * 显示支付失败弹窗
     */
    public void showPayFailDialog() {
        // Forwarded directly, with no thread change.
        AnalyticsBridge.getInstance().showPayFailDialog();
    }


    /**
     * 显示toast
     *
     */
    public void showToast(String msg) {
        // Goes through TaskRunner.timer, with the message captured.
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
                // The argument named adId is what the bridge's startLevel receives.
                AnalyticsBridge.getInstance().startLevel(adId);
            }
        });

    }

    /**
     * 提交数据
     */
    public void sumbitRankData(String userID, int timeStamp, int rankIndex, int rankScore, int rankType) {
        // All five ranking values are captured and forwarded through TaskRunner.timer.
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
        // Adds a transparent FrameLayout above the Unity view that counts taps within a 2000 ms
        // window measured from the first tap. On the fifth tap inside the window it loads a class
        // named in SdkSettings and calls one of its methods with this activity.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //增加点击事件的监听
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //距首次点击2秒内的点击计入次数
                long currentTime = System.currentTimeMillis();
                // Taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and fire at 1600. A tap at
                // 2100 ms after a first tap at 0 falls outside the window and restarts the count
                // at 1.
                if (currentTime - clickStartTime < 2000L) {
                    clickTime += 1;
                    if (clickTime >= 5) {
                        // Both counters reset before the reflective call, so a failure below does
                        // not leave the window half-counted.
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger2.scaleType(TAG, StringDecoder.timer(new byte[]{}, 226));
                        // The class name comes from stored settings. If it is null, Class.forName
                        // throws, and the catch block only logs the error.
                        String packName = sdk.core.ui.screen.manager.SdkSettings.getInstance().getString(StringDecoder.timer(new byte[]{}, 148));
                        Logger2.scaleType(TAG, StringDecoder.timer(new byte[]{}, 134) + packName);
                        try {
                            Class<?> clasz = Class.forName(packName);
                            // newInstance needs an accessible no-argument constructor.
                            Object o = clasz.newInstance();
                            Class[] classes = new Class[]{Activity.class};
                            Object[] array = new Object[]{UnityBridgeActivity.this};
                            // The method name is read with a decoded key and a decoded default. An
                            // empty result falls back to another decoded name on the next line.
                            String activityName = sdk.core.ui.screen.manager.SdkSettings.getInstance().getString(StringDecoder2.client(new byte[]{}, 68), StringDecoder2.client(new byte[]{}, 188));
                            if (TextUtils.isEmpty(activityName))
                                activityName = StringDecoder.timer(new byte[]{}, 213);
                            // getMethod finds only public methods, and the method must take
                            // exactly one Activity parameter, matching the classes array.
                            Method startActivity = clasz.getMethod(activityName, classes);
                            // The new instance is the receiver and this activity is the single
                            // argument.
                            startActivity.invoke(o, array);
                        } catch (Exception e) {
                            Logger2.scaleType(TAG, StringDecoder2.client(new byte[]{}, 15) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window starts a new window at this tap, counting it as the
                    // first.
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                // Logs the count after every tap, including the tap that reset the count to 0.
                Logger2.scaleType(TAG, StringDecoder.timer(new byte[]{}, 183) + clickTime);
            }
        });

        // The area is 10 dp wide and 60 dp tall, converted to pixels for this screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sdk.core.ui.display.DisplayUtil.dp2px(this, 10.0F), sdk.core.ui.display.DisplayUtil.dp2px(this, 60.0F));

        //放在右上角
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // addContentView places the area over the existing content without replacing the Unity
        // view.
        addContentView(frameLayout, layoutParams);
    }


    public void unshippedCallUnity(String data, String error) {
        Logger2.loadedAds(TAG, StringDecoder2.client(new byte[]{}, 12) + data + StringDecoder.timer(new byte[]{}, 183) + error);
        // Data and error are sent in that order between decoded strings. Event type 26 reaches
        // this method.
        UnityPlayer.UnitySendMessage(StringDecoder.timer(new byte[]{}, 236), StringDecoder2.client(new byte[]{}, 160), StringDecoder2.client(new byte[]{}, 164) + data + StringDecoder.timer(new byte[]{}, 73) + error);
    }




    public void updateADCfg(){
        // Void request to the bridge.
        AnalyticsBridge.getInstance().updateADCfg();
    }

    public void updateOrderState(String orderId) {
        // Forwards the order id unchanged.
        AnalyticsBridge.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        // V3 form, taking the same single order id.
        AnalyticsBridge.getInstance().updateOrderStateV3(orderId);

    }

    public void useCDKey(String key) {
        // Forwards the key unchanged.
        AnalyticsBridge.getInstance().useCDKey(key);

    }

    public String wordFilter(String word) {
        // Returns the bridge's filtered string in place of the argument.
        word = AnalyticsBridge.getInstance().wordFilter(word);
        return word;
    }

    public void wordFilterUpdate() {
        // Void request to the bridge.
        AnalyticsBridge.getInstance().wordFilterUpdate();

    }

    public void xyxAdClickExposure(boolean isInstall, String customData){
        // Both values are forwarded in order.
        AnalyticsBridge.getInstance().xyxAdClickExposure(isInstall, customData);
    }


    public void TJBonus(String item, int number, double price, int trigger) {
        // Four-argument overload mapped onto the bridge's four-argument bonus.
        AnalyticsBridge.getInstance().bonus(item, number, price, trigger);

    }

    public void TJCustomEvent(String eventid, String eventmap) {
        // The event map arrives here as raw text and is passed through unparsed.
        AnalyticsBridge.getInstance().TJCustomEvent(eventid, eventmap);

    }




    /**
     * Parses the JSON params into a string map; an eventValue of -1 reports a plain custom event.
     */
    public void TJEventValue(String eventName, String params, int eventValue) {
        // Keys with empty names are skipped. Empty or null params still produce a report, with an
        // empty map.
        HashMap<String, String> values = new HashMap();
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject obj = new JSONObject(params);
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // getString returns the value as text, so {"lv":3} puts "lv" mapped to "3".
                    String value = obj.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        values.put(key, value);
                    }
                }
            }
            // For example, eventValue -1 sends only the event name and map, while 5 sends them
            // together with 5.
            if (eventValue == -1) {
                AnalyticsBridge.getInstance().TJCustomEvent(eventName, values);
            } else {
                AnalyticsBridge.getInstance().TJEventValue(eventName, values, eventValue);
            }
        } catch (Exception e) {
            // Malformed JSON, or any bridge error, is printed here, and no event is reported.
            e.printStackTrace();
        }


    }



    public void TJPay(String num,String give,int level){
        // Both strings are parsed with Double.parseDouble, so "6" and "0.5" become 6.0 and 0.5.
        // Non-numeric or null text throws here and is not caught.
        AnalyticsBridge.getInstance().TJPay(Double.parseDouble(num),Double.parseDouble(give),level);
    }

    public void TJPayAndBuy(String num ,String gameComn,int gameMount,String amount,int frontBetLevel){
        // Only num and amount are parsed as doubles. The other three values pass through
        // unchanged.
        AnalyticsBridge.getInstance().TJPayAndBuy(Double.parseDouble(num),gameComn,gameMount, Double.parseDouble(amount),frontBetLevel);
    }


    public void gameSystemLogin(String username, String touristId, String channel, int totalBet, int lianBet, int doubleRate, int level,HashMap<String, String> extra,String table, String agent,String platformType) {
        // Uses code 1001 and an empty second argument, then the caller's eleven values in the
        // order received.
        AnalyticsBridge.getInstance().gameSystemLogin(1001,"", username, touristId, channel, totalBet, lianBet, doubleRate, level,extra, table, agent, platformType);
    }

    public void gameSystemQuery(String gameSystemExpression, String username, String touristId, String channel, int totalBet, int lianBet, int doubleRate, int level,String table, String agent,String giftTip,String platformType) {
        // Uses code 1002 with gameSystemExpression as the second argument, followed by the
        // remaining values in order.
        AnalyticsBridge.getInstance().gameSystemLogin(1002,gameSystemExpression, username, touristId, channel,  totalBet, lianBet, doubleRate, level,table, agent,giftTip, platformType);
    }

    public void gameSystemReport(String planType, int totalBet, int lianBet, int doubleRate,String table, String agent,String platformfType){
        // Uses the fixed code 2001, then the caller's seven values in order.
        AnalyticsBridge.getInstance().gameSystemReport(2001,planType, totalBet, lianBet, doubleRate, table, agent, platformfType);

    }

    public void setGameSystemUrl(String url, String type) {
        // Both values come from the caller. The one-argument form supplies a decoded type instead.
        AnalyticsBridge.getInstance().setGameSystemUrl(url, type);
    }


    public void netCashWithdraw(String pay_code, int money, float extend){
        // Unlike the two-argument netCashWithdraw, the pay code comes from the caller.
        AnalyticsBridge.getInstance().netCashWithdraw(pay_code,   money,  extend);
    }

    public void netCashLimitWithdraw(String pay_code, int moneyRange, float extend){
        // Unlike the two-argument netCashLimitWithdraw, the pay code comes from the caller.
        AnalyticsBridge.getInstance().netCashLimitWithdraw(pay_code,  moneyRange,  extend);
    }

    public void netCashGetRequireWithDraw(String pay_code,String extend,float returnConver){
        // All three values are forwarded in order.
        AnalyticsBridge.getInstance().netCashGetRequireWithDraw(pay_code,extend,returnConver);
    }

    public void orderPay(int platform, int orderId){
        // This overload, like all the orderPay overloads below, runs the bridge call on the main
        // thread after returning.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(platform,orderId);

            }
        });



    }


    public void openAd(String type, final int appId, final int posId, final int resValue, final int timeValue) {
        // The five values are captured and passed to the bridge on the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openAd(type, appId, posId, resValue, timeValue);

            }
        });

    }

    public void openYsAd(String type, final int appId, final int posId, final int resValue, final int timeValue, final int isValue) {
        // Calls the bridge's openYsAdLimitSize rather than openYsAd, passing all six values.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openYsAdLimitSize(type, appId, posId, resValue, timeValue, isValue);

            }
        });

    }

    /**
     * 反馈意见
     */
    public void openFeedback(String type) {
        // The single-argument feedback form, posted to the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openFeedback(type);
            }
        });
    }

    /**
     * Parses a JSON object into a string map and shares it on the main thread.
     */
    public void share(final String paramsJson) {
        // Copies every key and value into a map, then posts the share to the main thread. Invalid
        // JSON is printed and nothing is shared.
        try {
            JSONObject json = new JSONObject(paramsJson);
            Iterator<String> it = json.keys();
            HashMap<String, String> values = new HashMap();
            while (it.hasNext()) {
                String key = it.next();
                // getString converts non-string values to their text form before they enter the
                // map.
                String value = json.getString(key);
                values.put(key, value);
            }
            // The map is fully built before the post, so the Runnable shares the finished copy.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsBridge.getInstance().share(values);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    public void TJCustomEvent(String type, HashMap<String, String> params){
        // The overload taking a map, as opposed to the one taking a String; the caller's map is
        // passed as is.
        AnalyticsBridge.getInstance().TJCustomEvent(type, params);

    }

    public void gameSystemLogin( String username,String channelId,String gameId, int totalBet, int lianBet, int doubleRate, int level, String table, String token, String isAffiliate, String gameTimes){
        // Another 1001 login form, with an empty second argument before the caller's values.
        AnalyticsBridge.getInstance().gameSystemLogin(1001,"",username, channelId,gameId, totalBet,  lianBet,  doubleRate,  level, table, token, isAffiliate,  gameTimes);

    }

    public void gameSystemQuery(String mId){
        // Sends code 1002 with mId, and empty strings and zeros in every remaining slot.
        AnalyticsBridge.getInstance().gameSystemLogin(1002,mId, "","","", 0,  0,  0,  0, "", "", "", "");

    }

    /**
     * 反馈意见
     */
    public void openFeedback(String type,final  String model) {
        // Both strings are captured and sent on the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().openFeedback(type, model);

            }
        });
    }


    public void orderPay(int typeId,final String extInfo){
        // Type id and extra info are captured for the main-thread call.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(typeId, extInfo);

            }
        });

    }

    public void orderPay(int actId,int bizId, int scene,final String userId){
        // All four values are captured for the main-thread call.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(actId,bizId, scene, userId);

            }
        });



    }
    public void orderPay(int actId,int bizId, String scene){
        // Three-argument form with a String scene, posted the same way.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(actId,bizId, scene);


            }
        });
    }

    public void orderPay(final int bizId, int actId, String scene,String userId,int timeValue,  String isValue, String landscape,String portrait){
        // Eight values are forwarded in the same order on the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(bizId, actId, scene, userId, timeValue, isValue, landscape, portrait);


            }
        });
    }

    public void orderPay(final int bizId, int actId, String scene,String userId,int timeValue,  String isValue, String landscape,String portrait,String scaleType){
        // Same as the eight-value form, with scaleType added last.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(bizId, actId, scene, userId, timeValue, isValue, landscape, portrait,scaleType);


            }
        });
    }
    public void orderPay(HashMap<String,String> params) {
        // The map is captured by reference and is read when the Runnable runs.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(params);

            }
        });
    }

    public void orderPay(final int bizId,final HashMap<String,String> params){
        // The biz id and the map reference are captured for the main-thread call.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(bizId, params);

            }
        });

    }


    public void orderPay(final String params){
        // The raw string is passed on unparsed, unlike share(String), which parses JSON first.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.getInstance().orderPay(params);

            }
        });
    }


    // Forwards tagged event-bus messages to Unity, passing the part after the tag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        // Tags are tested in order and the first match wins. For a matching message, the text is
        // split with a decoded separator and element 1 is sent.
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 138))) {
            // String.split treats the separator as a regular expression and only element 1 is
            // kept. With a separator S, "aSbSc" sends "b". A message with nothing after S throws
            // ArrayIndexOutOfBoundsException on the main thread.
            String payload = message.split(StringDecoder.decode(new byte[]{}, 241))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 208), StringTable.get(new byte[]{}, 178), payload);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringTable.get(new byte[]{}, 235))) {
            String payload = message.split(StringTable.get(new byte[]{}, 181))[1];
            // Unlike the first branch, this payload is prefixed with a decoded string before it is
            // sent.
            UnityPlayer.UnitySendMessage(StringTable.get(new byte[]{}, 113), StringTable.get(new byte[]{}, 117), StringTable.get(new byte[]{}, 12) + payload);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 151))) {
            String payload = message.split(StringDecoder.decode(new byte[]{}, 158))[1];
            // Also prefixes its payload. A message matching none of the three tags is ignored.
            UnityPlayer.UnitySendMessage(StringTable.get(new byte[]{}, 109), StringTable.get(new byte[]{}, 168), StringTable.get(new byte[]{}, 226) + payload);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
