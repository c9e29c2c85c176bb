/*
 * Bridges a Unity game activity and native services in both directions. Toward Unity, event
 * receives GameEventMessage objects on the main thread, picks a handler by the message's integer
 * type and unpacks its positional argument array into that handler's parameters. Toward native
 * code, each public method is a one-line forward to the shared AnalyticsBridge.getInstance()
 * object, returning whatever it returns and keeping no state of its own. Lifecycle queries are
 * answered by an AppManager built with this activity, which is the only state the class holds.
 */
package com.zenbevio.bridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.analytics.bridge.AppManager;

/**
 * unity3d 游戏模板框架 桥接类
 * 用于unity3d调用
 *
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner , IStart {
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
    public void event(GameEventMessage event) {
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
                    break;
                //用户信息回调通知事件
                case 1:
                // Types 1 and 2 share one handler, so Unity cannot tell from this call which of
                // the two codes produced it.
                case 2:{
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
        return  AnalyticsBridge.getInstance().getOaid();
    }
    /**
     * 获取IMEI
     */
    public String getImei(){
        return AnalyticsBridge.getInstance().getImei();
    }

    /**
     * 获取ImsiID
     */
    public String getImsi(){
        return AnalyticsBridge.getInstance().getImsi();
    }

    /**
     * 获取AndroidID
     */
    public String getAndroidId(){
        return AnalyticsBridge.getInstance().getAndroidId();
    }

    /**
     * 获取市
     */
    public String getCity(){
        return AnalyticsBridge.getInstance().getCity();
    }

    /**
     * 获取包名
     */
    public String getPkgName(){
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
        return AnalyticsBridge.getInstance().getAutoNodeInfo();
    }

    /**
     * 获取游戏签名
     */
    public String getSignature(){
        return AnalyticsBridge.getInstance().getSignature();
    }
    /**
     * 获取游戏AppKey
     */
    public String getAppKey(){
        return AnalyticsBridge.getInstance().getAppKey();
    }
    /**
     * 获取游戏AppName
     */
    public String getAppName(){
        return AnalyticsBridge.getInstance().getAppName();
    }
    /**
     * 获取游戏AppId
     */
    public String getAppid(){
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
        return AnalyticsBridge.getInstance().getPrjid();
    }

    /**
     * 获取lsn
     */
    public String getLsn(){ //分包LSN
        return AnalyticsBridge.getInstance().getLsn();
    }

    /**
     * 获取当前用户的dnid
     */
    public String getDnid(){ //当前用户的dnid
        return AnalyticsBridge.getInstance().getDnid();
    }

    /**
     * 获取assets文件数据
     */
    public  String getAssetsFileData(String fname) {
        return AnalyticsBridge.getInstance().getAssetsFileData(fname);
    }

    /**
     * 获取启动参数
     */
    public String getLaunchOption(){	//运行参数
        return AnalyticsBridge.getInstance().getLaunchOption();
    }

    /**
     * 请求隐藏广告标志
     */
    public int getHideAdFlag(){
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
        return AnalyticsBridge.getInstance().getKeyEnable();
    }

    /**
     * 获取配置参数中的值
     * key 关键字
     */
    public String getConfigValue(String key){ //获取配置参数中的值
        return AnalyticsBridge.getInstance().getConfigValue(key);
    }

    /**
     * 获取技改配置参数中的值
     * key 关键字
     */
    public String getConfigVigameValue(String key){ //获取配置参数中的值
        return AnalyticsBridge.getInstance().getConfigVigameValue(key);
    }

    /**
     * 获取当前电池电量。
     */
    public int getCurBatteryLev(){ //获取当前电池电量
        return AnalyticsBridge.getInstance().getCurBatteryLev();
    }

    /**
     * 返回当前网络状态
     */
    public int getNetState(){
        return AnalyticsBridge.getInstance().getNetState();
    }

    /**
     * 获取游戏音量
     */
    public int getMusicVolume(){
        return AnalyticsBridge.getInstance().getMusicVolume();
    }

    /**
     * 获取更新信息
     */
    public String getUpdateInfo(){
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
        return AnalyticsBridge.getInstance().getBuyChannel();
    }

    /**
     * 获取购买用户ID
     */
    public String getBuyUserId(){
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
    public String getNativeData(String s){
        return AnalyticsBridge.getInstance().getNativeData(s);
    }


    /**
     * 获取是否鸿蒙系统
     */
    public int getIsHarmonyOs(){
        return AnalyticsBridge.getInstance().getIsHarmonyOs();
    }

    /**
     * 获取启动时间
     */
    public long getElapsedRealtime(){
        return AnalyticsBridge.getInstance().getElapsedRealtime();
    }

    /**
     * 获取 getOpenGLVersion
     */
    public String getOpenGLVersion(){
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
        return AnalyticsBridge.getInstance().getMarketType();
    }

    /**
     * 获取任务活动
     */
    public String getTasksActvitys(){
        return AnalyticsBridge.getInstance().getTasksActvitys();
    }

    /**
     * 获取客服聊天
     */
    public void getChatList(){
        AnalyticsBridge.getInstance().getChatList();
    }

    /**
     * 获取消息中心邮件
     */
    public void getMailConfig(String blackConfig){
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
        AnalyticsBridge.getInstance().getLostOrderData();
    }

    /**
     * 获取手机自建补单-新版
     */
    public void getLostOrderDataV3(){
        AnalyticsBridge.getInstance().getLostOrderDataV3();
    }


    /**
     * 获取登录公告配置
     */
    public void getLoginNoticeConfig(){
        AnalyticsBridge.getInstance().getLoginNoticeConfig();
    }

    /**
     * 获取红包开关
     */
    public String getRedPacketSwitch(){
        return AnalyticsBridge.getInstance().getRedPacketSwitch();
    }

    /**
     * 获取自定义开关
     */
    public String getCustomSwitch(String switchKey){
        return AnalyticsBridge.getInstance().getCustomSwitch(switchKey);
    }


    /**
     * 获取历史订单
     */
    public void getOrderData(String transIdOrTime){
        AnalyticsBridge.getInstance().getOrderData(transIdOrTime);
    }

    /**
     * 获取历史订单，新的数据格式
     */
    public void getOrderDataV3(String transInfo){
        AnalyticsBridge.getInstance().getOrderDataV3(transInfo);
    }


    /**
     * 获取公告数据
     */
    public void getGameNoticeConfig(){
        AnalyticsBridge.getInstance().getGameNoticeConfig();
    }


    /**
     * 获取调查问卷窗口配置
     */
    public void getSurveyWinConfig(){
        AnalyticsBridge.getInstance().getSurveyWinConfig();
    }

    /**
     * 获取问卷结果状态
     */
    public int getSurveyResState(){
        return AnalyticsBridge.getInstance().getSurveyResState();
    }

    /**
     * 从网络获取问卷版本
     */
    public void getSurveyVerForNet(){
        AnalyticsBridge.getInstance().getSurveyVerForNet();
    }

    /**
     * 获取问答结果状态
     */
    public int getQuestionResState(){
        return AnalyticsBridge.getInstance().getQuestionResState();
    }

    /**
     * 获取问答窗口配置
     */
    public void getQuestionWinConfig(){
        AnalyticsBridge.getInstance().getQuestionWinConfig();
    }

    /**
     * 获取默认支付方式
     */
    public int getDefaultPayType(){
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
        AnalyticsBridge.getInstance().getInviteDrawList(page, pageNum);
    }

    /**
     * 获取当前缓存的邀请好友数据
     */
    public void getInviteInfo(){
        AnalyticsBridge.getInstance().getInviteInfo();
    }

    /**
     * 获取当前缓存的积分信息
     */
    public void getIntegralData() {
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
        AnalyticsBridge.getInstance().getReportUserData();
    }

    /**
     * 获取审核开关
     */
    public boolean getAuditSwitch() {
        return AnalyticsBridge.getInstance().getAuditSwitch();
    }

    /**
     * 获取 Default计费信息
     */
    public String getDefaultFeeInfo() {
        return AnalyticsBridge.getInstance().getDefaultFeeInfo();
    }

    /**
     * 获取 Default计费列表
     */
    public String getDefaultFeeItem(int payWay) {
        return AnalyticsBridge.getInstance().getDefaultFeeItem(payWay);
    }

    /**
     * 获取 FEE计费列表
     */
    public String getFeeInfoByType(int flag)
    {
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
        return AnalyticsBridge.getInstance().getChargeStatus();
    }

    /**
     * 获取账号等级
     */
    public void getAccountLevel(){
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

    public void gameHolidays() {
        // No arguments and no result: a plain forward to the bridge.
        AnalyticsBridge.getInstance().gameHolidays();
    }

}
