package com.app.bridge;

import android.content.Intent;
import android.os.Looper;

import com.landing.LandingActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.lang.text.codec.TextDecoder;
import sdk.base.lang.text.codec.StringDecoder;
import sdk.core.module.manager.ConfigItem;
import sdk.core.module.manager.EventDispatcher;
import sdk.core.module.manager.CoreManager;
import sdk.core.module.manager.StatusEntry;
import sdk.core.common.api.util.ThreadUtil;
import sdk.core.common.api.util.TargetOpener;
import app.core.common.base.util.Logger2;
import sdk.core.common.api.util.DeviceUtil;
import sdk.core.common.api.util.DisplayInfo;
import sdk.core.common.api.service.bridge.ValueChecker;
import sdk.core.common.app.context.AppContext;

public final class AppBridge {
    /**
     * 保留方法
     */
    public static void reserve(int param) {

    }

    /**
     * 查询状态
     */
    public static int queryStatus(String infoId) {
        StatusEntry ad = new StatusEntry();
        if (ad.parse(infoId)) {
            boolean result = CoreManager.getInstance().hasEntry(ad);
            //判断是否存在
            return result == true ? 1 : 0;
        }
        return 0;
    }

    /**
     * 启动Activity
     */
    public static void launchActivity(String extra) {
        String launchKey = StringDecoder.decode(new byte[]{}, 51) + extra;
        Logger2.debug(TextDecoder.decode(new byte[]{}, 33), launchKey);
        Intent intent = new Intent(AppContext.getInstance().getContext(), LandingActivity.class);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 236), extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().getCurrentContext().startActivity(intent);
    }

    /**
     * 读数据
     */
    public static int readSetting(int param) {

        return CoreManager.getInstance().readInt(param);
    }

    /**
     * 初始化
     */
    public static void initDispatcher() {
        EventDispatcher.getInstance().init();
    }

    /**
     * 是否为主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 存储Int
     */
    public static void storeInt(String key, int value) {
        CoreManager.getInstance().putInt(key, value);
    }

    /**
     * 存储boolean
     */
    public static void storeBoolean(String key, boolean value) {
        CoreManager.getInstance().putBoolean(key, value, 0);
    }

    /**
     * 存储boolean
     */
    public static void storeBooleanWithFlags(String key, boolean value, int flags) {
        CoreManager.getInstance().putBoolean(key, value, flags);
    }

    /**
     * 移除某个key
     */
    public static void removeKey(String key) {
        CoreManager.getInstance().remove(key);
    }

    /**
     * 取消订阅某个主题
     */
    public static void unsubscribe(String topic) {
        CoreManager.getInstance().unsubscribe(topic);
    }

    /**
     * 刷新所有数据
     */
    public static void flushAll() {
        CoreManager.getInstance().refreshAll();
    }

    /**
     * 获取设备信息
     */
    public static HashMap<String, String> getDeviceInfo() {
        DisplayInfo device = DeviceUtil.getDisplayInfo(AppContext.getInstance().getContext());
        HashMap<String, String> info = new HashMap<>();
        String screenSize = String.valueOf(device.getScreenSize());
        info.put(TextDecoder.decode(new byte[]{}, 168), screenSize);
        String density = String.valueOf(device.getDensity());
        info.put(TextDecoder.decode(new byte[]{}, 92), density);
        return info;
    }

    /**
     * 记录某个事件发生
     */
    public static void recordEvent(String event) {
        CoreManager.getInstance().recordEvent(event);
    }

    /**
     * 更新计数
     */
    public static void updateCounter(int type, int step) {
        EventDispatcher.getInstance().updateCount(type, step);
    }

    /**
     * 入队任务
     */
    public static void enqueueTask(String coreData) {
        CoreManager.getInstance().enqueue(coreData);
    }

    /**
     * 写日志
     */
    public static void writeLog(String text) {
        CoreManager.getInstance().writeLog(text);
    }

    /**
     * 获取当前数量
     */
    public static int getCount() {
        return CoreManager.getInstance().getCount();
    }

    /**
     * 处理请求响应
     */
    public static void handleResponse(int type, String data) {
        String json = data.replaceAll(StringDecoder.decode(new byte[]{}, 37), "")
                .replaceAll(TextDecoder.decode(new byte[]{}, 217), "");
        Logger2.info(TextDecoder.decode(new byte[]{}, 9), TextDecoder.decode(new byte[]{}, 240) + type + StringDecoder.decode(new byte[]{}, 225) + json);
        ConfigItem adInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 231))) {
                adInfo = CoreManager.getInstance().findItem(Integer.valueOf(jsonObject.getString(TextDecoder.decode(new byte[]{}, 113))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 找到条目时使用条目内容，否则使用原始字符串
        String curPage = adInfo != null ? adInfo.getContent() : json;

        EventDispatcher.getInstance().dispatch(type, curPage, adInfo);
    }

    /**
     * 调度查询任务
     */
    public static void scheduleQuery(String query) {
        int delay = query.contains(TextDecoder.decode(new byte[]{}, 187)) ? 0x64 : 0;
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ConfigItem> results = CoreManager.getInstance().query(query);
                if (results != null && results.size() > 0) {
                    TargetOpener.open(AppContext.getInstance().getContext(), results.get(0).getTarget());
                }
                CoreManager.getInstance().completeQuery(query);
            }
        }, delay);
    }


    /**
     * 保留方法
     */
    public static void placeholder(String param1, String param2) {

    }

    /**
     * 检查值
     */
    public static int checkValue(String str1, String str2) {
        ValueChecker checker = sdk.core.common.api.service.CheckerHolder.checker;
        if (checker != null) {
            boolean has = checker.contains(str1);
            return sdk.core.common.api.service.CheckerHolder.checker.check(has, str1, str2) ? 1 : 0;
        } else {
            return 0;
        }
    }

    /**
     * 刷新数据
     */
    public static void flush() {
        CoreManager.getInstance().refresh();
    }
}
