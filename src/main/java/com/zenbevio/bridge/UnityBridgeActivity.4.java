package com.zenbevio.bridge;

import android.content.Intent;
import android.util.Log;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import app.analytics.bridge.AppManager;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart{

    public AppManager gameLifecycle = new AppManager(this);
    public GameSdkManager gameManager;

    //------------------------life cycle------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        gameLifecycle.handleBackPressed();
    }

    //------------------------start ad-----------------------------------


    public void onAdStart(boolean isSupport, String adType){
        String resultStr = Boolean.toString(isSupport) + StringTable.decode(new byte[]{}, 107) + adType;
        Log.e(StringTable.decode(new byte[]{}, 80), StringTable.decode(new byte[]{}, 252) + resultStr);
        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[]{}, 185), StringDecoder.client(new byte[]{}, 168), resultStr);
    }

    //------------------------unity -> native-----------------------------------

    public void init() {
        app.analytics.bridge.init.SdkInitializer.getInstance().attach(this);
        (gameManager = GameSdkManager.getInstance()).initContext(this);
        // the SDK manager follows this activity's lifecycle
        getLifecycle().addObserver(gameManager);
    }

    public void login(int timeout) {
        GameSdkManager.getInstance().login(timeout, new GameSdkManager.ResultCallback() {
            @Override
            public void onResult(boolean suc, String errStr) {
                EventBus.getDefault().post(new GameEventMessage(0, suc));
            }
        });
    }

    //处理登录结果
    public void loginResultCallUnity(boolean isSuc) {
        String resultStr = isSuc ? StringDecoder.client(new byte[]{}, 117) : StringDecoder.client(new byte[]{}, 222);
        UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 46), StringTable.decode(new byte[]{}, 5), resultStr);
    }

    public void getUserInfo(int timeout) {
        GameSdkManager.getInstance().getUserInfo(timeout, new GameSdkManager.ResultCallback() {
            @Override
            public void onResult(boolean suc, String userInfo) {
                EventBus.getDefault().post(new GameEventMessage(1, suc, userInfo));
            }
        });
    }

    public void loginAndGetUserInfo(int timeout) {
        GameSdkManager.getInstance().loginAndGetUserInfo(timeout, new GameSdkManager.ResultCallback() {
            @Override
            public void onResult(boolean suc, String userInfo) {
                EventBus.getDefault().post(new GameEventMessage(2, suc, userInfo));
            }
        });
    }

    //get user info
    public void getUserInfoResultCallUnity(boolean isSuc, String userInfo) {
        String suffix = isSuc ? StringTable.decode(new byte[]{}, 227) : StringDecoder.client(new byte[]{}, 7);
        userInfo += suffix;

        String ptTag = StringDecoder.client(new byte[]{}, 18);
        String ptMsg = StringDecoder.client(new byte[]{}, 45) + userInfo;
        LogUtil.record(ptTag, ptMsg);

        UnityPlayer.UnitySendMessage(StringDecoder.client(new byte[]{}, 211), StringDecoder.client(new byte[]{}, 131), userInfo);
    }

    public String nativeGetConfigString() {
        return GameSdkManager.getInstance().nativeGetConfigString();
    }

    public boolean isSupportExit(){
        return GameSdkManager.getInstance().isSupportExit();
    }

    public void initGameConfig(int timeout) {
        GameSdkManager.getInstance().initGameConfig(timeout);
    }

    public void notifyNotification(int timeout, String notifyTitle, long notifyTbs, int notifyId, final HashMap<String, String> starAndTime) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().notifyNotification(timeout, notifyTitle, notifyTbs, notifyId, starAndTime);
            }
        });
    }

    public void getUserSysInfo(String msg){
        GameSdkManager.getInstance().getUserSysInfo(msg);
    }

    public void hideUpdateWin(){
        GameSdkManager.getInstance().hideUpdateWin();
    }

    public void getVerForNet(){
        GameSdkManager.getInstance().getVerForNet();
    }

    public String getVerName(){
        return  GameSdkManager.getInstance().getVerName();
    }

    public String getXyxConfigString(){
        return  GameSdkManager.getInstance().getXyxConfigString();
    }

    public String getUuid(){
        return  GameSdkManager.getInstance().getUuid();
    }

    public String getWifiSSID(){
        return  GameSdkManager.getInstance().getWifiSSID();
    }


    //关于SDK中多广告平台的逻辑
    public boolean isAdTypeExist(String adType){
        return GameSdkManager.getInstance().isAdTypeExist(adType);
    }


    public boolean isAdReady(String adType){
        return  GameSdkManager.getInstance().isAdReady(adType);
    }

    public boolean isAdBeOpenInLevel(String adType , int level){
        return  GameSdkManager.getInstance().isAdBeOpenInLevel(adType,level);
    }

    public boolean grantedPermission(String permission){
        return  GameSdkManager.getInstance().grantedPermission(permission);
    }

    public boolean isPayReady(){
        return GameSdkManager.getInstance().isPayReady();
    }

    //判断是否存在对应的模块
    public boolean isExistModule(String className){
        return gameManager.isExistModule(className);
    }

    public boolean isBillingPointExist(String billingPoint){
        return GameSdkManager.getInstance().isBillingPointExist(billingPoint);
    }

    public int getVideoLimitOpenNum(){
        return GameSdkManager.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int timeout) {
        GameSdkManager.getInstance().getWeChatInfo(timeout);
    }

    public boolean isSupportSocialAgent(int timeout) {
       return GameSdkManager.getInstance().isSupportSocialAgent(timeout);
    }

    public boolean isMoreGameBtn(){
        return GameSdkManager.getInstance().isMoreGameBtn();
    }

    public void inviteGetRankInfo() {
        GameSdkManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin(){
        GameSdkManager.getInstance().inviteLogin();
    }

    public void inviteWithDraw(int timeout,  float money) {
        GameSdkManager.getInstance().inviteWithDraw(timeout,  money);
    }

    public void inviteBindWX(String iconurl, String nick, String openId, String unionId) {
        GameSdkManager.getInstance().inviteBindWX( iconurl,  nick,  openId,  unionId);
    }

    public boolean identityCardVerification(String timeout) {
       return GameSdkManager.getInstance().identityCardVerification(timeout);
    }

    public void inviteADReport(int timeout) {
        GameSdkManager.getInstance().inviteADReport(timeout);
    }

    public void invitePassReport(int timeout) {
        GameSdkManager.getInstance().invitePassReport(timeout);
    }

    public void inviteShare() {
        GameSdkManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameSdkManager.getInstance().inviteVisit();
    }

    public void netCashLogin() {
        GameSdkManager.getInstance().netCashLogin();
    }

    public void netCashBindWX(String iconUrl, String nickName, String openId, String unionId) {
        GameSdkManager.getInstance().netCashBindWX(iconUrl, nickName, openId, unionId);
    }

    public void netCashBindAL(String accountId) {
        GameSdkManager.getInstance().netCashBindAL(accountId);
    }

    public void netCashWithdraw(int platformType, float withdrawNum) {
        GameSdkManager.getInstance().netCashWithdraw(StringTable.decode(new byte[]{}, 156), platformType, withdrawNum);
    }

    public void netCashWithDrawCoins(String phoneNum, int coins, float rmb) {
        GameSdkManager.getInstance().netCashWithDrawCoins(phoneNum, coins, rmb);
    }

    public void netCashAwardCoins(int timeout) {
        GameSdkManager.getInstance().netCashAwardCoins(timeout);
    }

    public void netCashGetPiggly() {
        GameSdkManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameSdkManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashEnterWallet() {
        GameSdkManager.getInstance().netCashEnterWallet();
    }

    public void netCashWXLogin(String iconUrl, String nickName, String openId, String unionId) {
        GameSdkManager.getInstance().netCashWXLogin(iconUrl, nickName, openId, unionId);
    }

    public void netCashGetUserInfo(String openId, String accessToken) {
        GameSdkManager.getInstance().netCashGetUserInfo(openId, accessToken);
    }

    public void netCashGetCoins() {
        GameSdkManager.getInstance().netCashGetCoins();
    }

    public void netCashGetRequireWithDraw(String rmb , String openId, int type) {
        GameSdkManager.getInstance().netCashGetRequireWithDraw(rmb, openId, type);
    }

    public void netCashGetNewWithDraw(String openId, String count, float rmb) {
        GameSdkManager.getInstance().netCashGetNewWithDraw(openId, count, rmb);
    }

    public void netCashCustomWithDraw(String serial_id, float range) {
        GameSdkManager.getInstance().netCashCustomWithDraw(serial_id, range);
    }

    public void netCashGetRecordRequire(String openId) {
        GameSdkManager.getInstance().netCashGetRecordRequire(openId);
    }

    public void netCashGetWithDrawConfig() {
        GameSdkManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int timeout, float nowCash) {
        GameSdkManager.getInstance().netCashLimitWithdraw(StringTable.decode(new byte[]{}, 166), timeout, nowCash);
    }

    public void kafkaReport(int timeout, String dogInfo) {
        GameSdkManager.getInstance().kafkaReport(timeout, dogInfo);
    }

    public void netCashQuickAward(int status, String reason, int rewardChance) {
        GameSdkManager.getInstance().netCashQuickAward( status, reason, rewardChance);
    }

    public void msgAdResultCall(String json_info)
    {
        //广告回传的json
        String adTag = StringTable.decode(new byte[]{}, 50);
        String adMsg = StringTable.decode(new byte[]{}, 66) + json_info;
        Log.e(adTag, adMsg);
        UnityPlayer.UnitySendMessage(StringTable.decode(new byte[]{}, 4), StringTable.decode(new byte[]{}, 145), json_info);
    }

}
