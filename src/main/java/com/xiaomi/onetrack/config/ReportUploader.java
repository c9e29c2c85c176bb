/*
 * Fetches per-event reporting configuration from a remote service and stores it in ConfigCache. A
 * request starts from uploadIfDue, which checks that the cached entry is missing or its refresh
 * time is out of range, from uploadList, which skips that check, or from UploadTask through
 * uploadAsync. sendUpload collects device and app parameters plus each event's local version,
 * posts them with HttpClient.postFormWithSign and hands the reply to handleResponse. On result
 * code 0 the events are throttled for 30 minutes, then applyConfig writes one cache record per
 * returned event, chosen by its version and upload type, and writes default records for requested
 * events the server left out. Shared static state is the map of next allowed request times and an
 * AtomicBoolean that lets only one request run at a time.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.runtime.runtime.strings.StringDecoder;
import guard.runtime.runtime.strings.StringDecoder2;

/**
 * 处理事件上报配置获取
 * 缓存中无值或者到达刷新时间则请求配置
 */
public class ReportUploader {
    public static final String KEY_CODE = StringDecoder.decode(new byte[]{}, 31);
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, 129);
    public static final String KEY_PRIORITY = StringDecoder.decode(new byte[]{}, 77);
    public static final String KEY_ID = StringDecoder.decode(new byte[]{}, 45);
    public static final String KEY_EXTRA = StringDecoder2.decode(new byte[]{}, 126);
    public static final String KEY_TIME = StringDecoder2.decode(new byte[]{}, 24);
    public static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, 35);
    public static final String KEY_NAME = StringDecoder.decode(new byte[]{}, 84);

    /**
     * Built when the class loads and bound to the main looper, so handleMessage runs on the main
     * thread; the work it starts is moved onto TaskExecutor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    public static ConfigHandler getHandler() {
        return handler;
    }

    private static final String LOG_TAG_UPLOAD = StringDecoder.decode(new byte[]{}, 114);
    private static final String LOG_TAG_INIT = StringDecoder.decode(new byte[]{}, 225);
    private static final String LOG_TAG_ERROR = StringDecoder2.decode(new byte[]{}, 114);
    private static final String LOG_TAG_CACHE = StringDecoder.decode(new byte[]{}, 8);
    private static final String LOG_TAG_CONFIG = StringDecoder2.decode(new byte[]{}, 197);
    private static final String LOG_TAG_RESULT = StringDecoder.decode(new byte[]{}, 5);
    private static final String KEY_TYPE = StringDecoder2.decode(new byte[]{}, 13);
    private static final String KEY_LIST = StringDecoder2.decode(new byte[]{}, 207);

    /**
     * 缓存刷新时间距当前时间超过2天时视为无效，需要重新请求
     */
    private static final long CACHE_DURATION_MS = 1000L * 60 * 60 * 24 * 2;

    //间隔最短刷新时间
    private static final long THROTTLE_WINDOW_MS = 1000L * 60 * 30;

    private static final int FLAG_OFF = 0;

    //默认优先级
    private static final int DEFAULT_PRIORITY = 100;

    /**
     * 上报方式取值
     */
    private static final int MODE_NONE = 0;

    /**
     * Upload types read from the server object in processItem: MODE_NONE and MODE_NORMAL both go
     * to saveItemWithMode, MODE_RETRY goes to saveItemWithPolicy, and any other value saves
     * nothing.
     */
    private static final int MODE_NORMAL = 1;

    private static final int MODE_RETRY = 2;


    /**
     * 记录每个事件下次允许请求的时间，用于避免短时间重复的请求
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
    /**
     * Single-flight guard for sendUpload: a call that finds it already true returns at once and
     * its events are not queued or retried.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);

    private static ConcurrentHashMap<String, Boolean> uploadFlags = new ConcurrentHashMap<>();
    /**
     * Hands out the shared map itself, so anything a caller puts in it is seen by every other user
     * of this class.
     */
    public static ConcurrentHashMap getUploadFlags() {
        return uploadFlags;
    }

    /**
     * 判断事件是否已过最短请求间隔
     * @param eventName
     * @return boolean 是否可以请求
     */
    public static boolean shouldRequest(String eventName) {
        // Checks only the 30-minute throttle; it does not look at network state or at cache
        // staleness, which uploadIfDue checks instead.
        return isRequestDue(eventName);
    }

    /**
     * 检查配置缓存到期状态，返回 true 则需要重新请求
     */
    private static boolean isConfigStale(String eventName) {
        // Offline counts as not stale, so uploadIfDue sends nothing and leaves the cached entry as
        // it is.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 227));
            return false;
        }

        // A missing entry means the event has never been fetched, or was lost, so a request is
        // needed.
        CacheRecord record = ConfigCache.getInstance().getEntry(eventName);

        if (record == null) {
            return true;
        }

        // createTime holds the next refresh time, not a creation time. The entry is stale once
        // that time has passed, or when it lies more than 2 days ahead, which a fresh value cannot
        // do because applyConfig sets it under 2 days out. For example, a refresh time 50 hours
        // ahead of now means the clock moved back, and it triggers a refetch.
        final long cachedTime = record.createTime;
        return (cachedTime < System.currentTimeMillis()
                || cachedTime - System.currentTimeMillis() > CACHE_DURATION_MS);
    }

    /**
     * 是否过了最短请求时间
     */
    private static boolean isRequestDue(String eventName) {
        // The map stores the next allowed request time. A request is due when there is no entry,
        // when that time has passed, or when it lies more than 30 minutes ahead. For example, a
        // value 45 minutes ahead of now can only mean the clock moved back, so a request is
        // allowed.
        Long lastTime = lastRequestTimes.get(eventName);
        if (lastTime == null || lastTime - System.currentTimeMillis() < 0 || lastTime - System.currentTimeMillis() > THROTTLE_WINDOW_MS) {
            return true;
        }
        return false;
    }

    /**
     * 对外的方法，批量请求上报配置
     * @param ids 事件列表
     */
    public static void uploadList(final List ids){
        // Sends at once for every listed event, with no staleness or throttle check. The list may
        // later be edited in place by reconcileLists, so an unmodifiable list makes that step fail
        // and get logged.
        sendUpload(ids);
    }

    /**
     * Wraps the single event in a mutable list, because reconcileLists may remove items from it
     * after the reply.
     */
    public static void uploadIfDue(final String eventName) {
        if (isConfigStale(eventName)) {
            List<String> items = new ArrayList<>();
            items.add(eventName);
            sendUpload(items);
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 200));
        }
    }


    /**
     * Builds a JSON array string with one object per event, holding its name and the version
     * ConfigCache has locally. If an exception is thrown, the objects added so far are still
     * returned.
     */
    private static String buildRecordJson(List<String> list) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject record = new JSONObject();
                String eventName = list.get(i);
                record.put(StringDecoder2.decode(new byte[]{}, 76), eventName);
                record.put(StringDecoder.decode(new byte[]{}, 205), ConfigCache.getInstance().getLocalVersion(eventName));
                array.put(record);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return array.toString();
    }

    /**
     * 非阻塞请求上报配置
     *
     * @param eventName 事件名
     */
    public static void uploadAsync(final String eventName) {
        // Runs an UploadTask for the event on TaskExecutor, so the caller's thread does not wait
        // for the network.
        TaskExecutor.execute(new UploadTask(eventName));
    }

    /**
     * 解析服务器传回来的数据
     * 返回码为0时记录请求时间，并保存返回的配置
     * @param response 服务器返回的数据
     */
    public static void handleResponse(String response, final List<String> list) {
        // An empty or null reply is dropped without marking anything, so the same events may be
        // requested again right away.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            final int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 122));
            // Any nonzero code leaves both the throttle map and the cache unchanged. A code-0
            // reply without the data object causes a NullPointerException, which the catch below
            // logs after the events were already throttled.
            if (code == 0) {
                // 标记该配置已获取
                markRequested(list);
                JSONObject jsonData = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 93));
                applyConfig(jsonData.optJSONArray(StringDecoder2.decode(new byte[]{}, 164)), list);
            }
        }catch (Exception ex){
            Logger2.log(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 32) + ex.toString());
        }
    }

    /**
     * 标记该配置已获取
     * @param list 之前上报请求的配置列表
     */
    private static void markRequested(List<String> list) {
        // Each requested event's next allowed request time becomes now plus 30 minutes, the value
        // isRequestDue compares against. This runs before applyConfig, so the full list is
        // throttled even if reconcileLists later trims it.
        if(list == null || list.size() == 0){
            return;
        }
        for(int i = 0;i < list.size();i++){
            lastRequestTimes.put(list.get(i), System.currentTimeMillis() + THROTTLE_WINDOW_MS);
        }
    }


    /**
     * 发送请求
     * @param list 需要上报配置的事件列表
     */
    private static void sendUpload(List<String> list) {
        // The request is skipped when the ConfigUtil flag is set, and also when another request is
        // in flight; neither case records anything.
        Logger2.log(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 252) + list.toString());
        // 开关为 true 时不请求
        if(ConfigUtil.isFlagSet(StringDecoder.decode(new byte[]{}, 90))){
            return;
        }
        // Every path after this point reaches the finally block, which clears the flag, so a
        // thrown exception cannot leave requests blocked.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        try {
            Context context = AppInfo.getContext();
            params.put(StringDecoder2.decode(new byte[]{}, 54), OaidProvider.getInstance().getOaid(context));
            params.put(StringDecoder2.decode(new byte[]{}, 218), ConfigUtil.getModel());
            params.put(StringDecoder.decode(new byte[]{}, 14), ConfigUtil.getRegion());
            params.put(StringDecoder2.decode(new byte[]{}, 49), ConfigUtil.isInternational() ? StringDecoder2.decode(new byte[]{}, 29) : StringDecoder2.decode(new byte[]{}, 200));
            params.put(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 155));
            params.put(StringDecoder.decode(new byte[]{}, 192), AppInfo.getAppId());
            params.put(StringDecoder2.decode(new byte[]{}, 235), ConfigUtil.getOsVersion());
            params.put(StringDecoder2.decode(new byte[]{}, 158), DeviceUtil.getDeviceId());
            params.put(StringDecoder2.decode(new byte[]{}, 207), ConfigUtil.getRomVersion());
            // Carries the per-event names and local versions, so the server can compare them with
            // its own versions.
            params.put(StringDecoder.decode(new byte[]{}, 18), buildRecordJson(list));
            params.put(StringDecoder2.decode(new byte[]{}, 62), AppInfo.getPackageName());
            params.put(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 140));
            params.put(StringDecoder.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 187));

            String url = KeyProvider.getInstance().getConfigUrl();

            Logger2.log(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 34)+url);
            // A network or parse failure lands in the catch below and is only logged; nothing is
            // cached or throttled for these events.
            String response = HttpClient.postFormWithSign(
                    url,
                    params,
                    true
            );

            Logger2.log(StringDecoder.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 70)+response);
            // 解析返回的数据
            handleResponse(response, list);

        }catch (Exception ex){
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 116)+ex.getMessage());
        }finally {
            // Released only by the call that set it through compareAndSet, because the early
            // returns above never enter this try.
            requesting.set(false);
        }
    }


    /**
     * 保存后台返回的事件上报策略配置
     * @param jsonArray
     * @param list 请求的事件列表
     */
    private static void applyConfig(JSONArray jsonArray, final List<String> list) throws JSONException {
        //下次刷新时间：1天后再加上最多1天的随机时间
        Logger2.log(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 97));
        // The next refresh time is now plus 1 day plus a random 0 to just under 1 day, which
        // spreads refreshes across devices. For example, a random value of 3,600,000 ms gives now
        // + 25 h. The same value is shared by every record written from this reply.
        long delayTime = System.currentTimeMillis() + 1000L * 60 * 60 * 24 + new Random().nextInt(1000 * 60 * 60 * 24);
        //不为空的情况
        if (jsonArray != null && jsonArray.length() > 0) {
            List<String> updatedList = new ArrayList<>();
            JSONObject subObject = null;
            // Entries that are not objects or have an empty name are skipped and not counted as
            // answered. After the loop, reconcileLists gives default records to requested events
            // missing from updatedList.
            for(int i = 0; i < jsonArray.length(); ++i) {
                subObject = jsonArray.optJSONObject(i);
                String eventName = subObject == null ? "" : subObject.optString(StringDecoder.decode(new byte[]{}, 26));
                Logger2.log(StringDecoder.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 112)+eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    updatedList.add(eventName);
                    processItem(eventName, subObject, delayTime);
                }
            }
            // 将没有返回数据的对象重新存入缓存并设置默认刷新策略
            reconcileLists(list, delayTime, updatedList);
        }
        // 返回的是空的列表，把请求的事件按默认值存入缓存
        else{
            // A null or empty array means the server sent no config, so every requested event gets
            // a default record with priority 100 and the shared refresh time.
            saveListItems(list, delayTime);
        }
    }

    /**
     * 根据后台配置，处理event事件
     * @param eventName 事件名
     * @param jsonObject json数据
     * @param delayTime 下次刷新时间
     * @throws JSONException
     */
    private static void processItem(String eventName, JSONObject jsonObject, long delayTime) throws JSONException {
        // jsonObject is never null on the path from applyConfig, because empty-name entries are
        // filtered out first; the null check just falls back to version 0.
        int serverVersion = jsonObject == null ? 0 : jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 99));
        int localVersion = ConfigCache.getInstance().getLocalVersion(eventName);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 33)+localVersion+StringDecoder2.decode(new byte[]{}, 87)+serverVersion);
        // 本地值不低于后台值时，只更新刷新时间
        if (localVersion > 0 && serverVersion <= localVersion) {
            // When a local version exists and the server's is not newer, only the refresh time is
            // written. For example, local 3 and server 3 takes this branch. A local version of 0
            // never does, so a never-fetched event is always stored in full.
            saveItem(jsonObject, delayTime);
            return;
        }
        int uploadType = -1;
        if (jsonObject != null) {
            // optInt returns 0 when the field is missing, which selects MODE_NONE; -1 stays only
            // if jsonObject is null.
            uploadType = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 237));
        }
        Logger2.log(StringDecoder2.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 115)+uploadType);
        switch (uploadType) {
            case MODE_NONE:
            case MODE_NORMAL:
                saveItemWithMode(jsonObject, delayTime, serverVersion);
                break;
            case MODE_RETRY:
                saveItemWithPolicy(jsonObject, delayTime);
                break;
            // Nothing is saved for an unknown type, and since the name is already in updatedList,
            // reconcileLists writes no default for it either, so the existing cache entry stays
            // unchanged.
            default:
                Logger2.log(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 33));
        }
    }

    /**
     * 保存后台配置，并与本地缓存中的列表合并
     * @param jsonObject
     * @param delayTime
     */
    private static void saveItemWithPolicy(JSONObject jsonObject, long delayTime) {
        ArrayList<CacheRecord> cacheList = new ArrayList<>();
        // The record is built only when the server object has a certain field; otherwise nothing
        // is saved and only logs are written.
        if (jsonObject != null && jsonObject.has(StringDecoder2.decode(new byte[]{}, 189))) {
            CacheRecord record = new CacheRecord();
            record.data = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 110));
            record.key = jsonObject.optString(StringDecoder.decode(new byte[]{}, 91));
            record.priority = parsePriority(jsonObject);
            record.createTime = delayTime;
            // Extras are the server object with one list merged into the locally cached list.
            // mergeItemExtras returns null on failure, and then the record is saved with null
            // extras.
            record.extras = mergeItemExtras(record.key, jsonObject);
            cacheList.add(record);
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 75));
        }
        if (!cacheList.isEmpty()) {
            ConfigCache.getInstance().saveAsync(cacheList);
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 2));
        }
    }

    /**
     * 只更新事件的刷新时间
     * @param jsonObject
     * @param delayTime
     */
    private static void saveItem(JSONObject jsonObject, long delayTime) {
        ArrayList<CacheRecord> cacheList = new ArrayList<>();
        if (jsonObject != null) {
            CacheRecord record = new CacheRecord();
            // Only the key and the new refresh time are set on the record; the server's data and
            // priority are not copied.
            record.key = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 14));
            record.createTime = delayTime;
            cacheList.add(record);
        }
        if (!cacheList.isEmpty()) {
            ConfigCache.getInstance().saveAsync(cacheList);
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 58));
        }
    }

    /**
     * 更新优先级、刷新时间和配置，配置中缺少的列表沿用本地缓存
     * @param jsonObject
     * @param delayTime
     * @param serverVersion
     * @throws JSONException
     */
    private static void saveItemWithMode(JSONObject jsonObject, long delayTime, int serverVersion) throws JSONException {
        ArrayList<CacheRecord> cacheList = new ArrayList<>();
        if (jsonObject != null) {
            CacheRecord record = new CacheRecord();
            record.data = jsonObject.optString(StringDecoder.decode(new byte[]{}, 231));
            record.key = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 50));
            record.priority = parsePriority(jsonObject);
            record.createTime = delayTime;
            // When the server object lacks this field, an array is copied from the local entry's
            // extras into the server object itself, so the stored extras keep a list the server
            // left out.
            if (!jsonObject.has(StringDecoder.decode(new byte[]{}, 83))) {
                CacheRecord localCache = ConfigCache.getInstance().getEntry(record.key);
                if (localCache != null && localCache.extras != null && localCache.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 255)) != null) {
                    JSONArray array = localCache.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 63));
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 5), array);
                }
            }
            // The whole server object, edited above, becomes the record's extras.
            record.extras = jsonObject;
            cacheList.add(record);
        }
        if (!cacheList.isEmpty()) {
            ConfigCache.getInstance().saveAsync(cacheList);
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 199));
        }
    }

    /**
     * Reads the priority with a default of 100 and maps any value outside 0 to 100 to 100. For
     * example, -5 gives 100, 250 gives 100 and 40 stays 40.
     */
    private static int parsePriority(JSONObject jsonObject) {
        int priority = DEFAULT_PRIORITY;
        try {
            priority = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 220), DEFAULT_PRIORITY);
            priority = ((priority < 0) || (priority > 100)) ? 100 : priority;
        } catch (Exception ex) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 23) + ex.getMessage());
        }
        return priority;
    }

    /**
    * 合并本地缓存与后台返回的列表
    */
    private static JSONObject mergeItemExtras(String name, JSONObject jsonObject) {
        try {
            CacheRecord localCache = ConfigCache.getInstance().getEntry(name);
            // The local array is the same instance held by the cached entry's extras, and
            // mergeArrays edits that array in place.
            JSONArray localArray = localCache != null && localCache.extras != null ? localCache.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 142)) : null;
            JSONArray confArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 175));
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 6), mergeArrays(localArray, confArray));
        }catch (Exception ex){
            Logger2.logError(StringDecoder.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 111) + ex.toString());
            // Returning null, instead of the partly edited object, makes saveItemWithPolicy store
            // the record without extras.
            return null;
        }
        return jsonObject;
    }

    /**
     * 合并两个列表：新列表中的项替换旧列表中键相同的项，
     * 满足条件的新项追加到结果中
     */
    private static JSONArray mergeArrays(JSONArray oldData, JSONArray newData) {
        JSONObject data = null;
        String key = "";
        JSONObject oldObj = null;
        // temp starts as oldData itself, not a copy, so removals and additions land in the
        // caller's array. It is created only when oldData is null and a new item must be added.
        JSONArray temp = oldData;
        try {
            for (int i = 0; newData != null && i < newData.length(); i++) {
                data = newData.optJSONObject(i);
                // A new entry that is not a JSON object gives a null here, and the resulting
                // NullPointerException is caught below, so the items merged so far are returned.
                key = data.optString(StringDecoder.decode(new byte[]{}, 5));
                // delete oldobj
                for(int j = 0; temp != null && j < temp.length(); j++){
                    oldObj = temp.optJSONObject(j);
                    if(TextUtils.equals(key, oldObj.optString(StringDecoder2.decode(new byte[]{}, 137)))){
                        // Only the first old item whose field matches the new key is removed. For
                        // example, an old array with keys a and b, merged with a new item b, ends
                        // as a followed by the new b, because replacements are added at the end.
                        temp.remove(j);
                        break;
                    }
                }
                // add new obj
                if(!data.has(StringDecoder.decode(new byte[]{}, 9)) || data.has(StringDecoder.decode(new byte[]{}, 80)) && !TextUtils.equals(data.optString(StringDecoder.decode(new byte[]{}, 73)), StringDecoder2.decode(new byte[]{}, 16))){
                    if(temp == null){
                        temp = new JSONArray();
                    }
                    temp.put(data);
                }
            }
        }catch (Exception ex){
            Logger2.logError(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 111) + ex.toString());
        }
        return temp;
    }

    //后台未返回的事件按默认值存入缓存
    private static void reconcileLists(List<String> items, long delayTime, List<String> updatedItems) {
        try {
            // Nothing is saved when every requested event was answered. Otherwise the answered
            // names are removed from items in place, so the caller's list is edited, and the rest
            // get default records. For example, a request for a, b and c answered with a stores
            // defaults for b and c.
            if (!updatedItems.containsAll(items)){
                items.removeAll(updatedItems);
                saveListItems(items, delayTime);
            }
        }catch (Exception ex){
            Logger2.logError(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 225) + ex.toString());
        }
    }

    //把传入的事件存入缓存
    private static void saveListItems(List<String> items, long delayTime) {
        // Each record gets only the key, priority 100 and the shared refresh time; an empty list
        // still passes an empty batch to saveAsync.
        try{
            ArrayList<CacheRecord> recordList = new ArrayList<>();
            for(int i = 0;i < items.size();i++){
                CacheRecord record = new CacheRecord();
                record.key = items.get(i);
                record.priority = DEFAULT_PRIORITY;
                record.createTime = delayTime;
                recordList.add(record);
            }
            ConfigCache.getInstance().saveAsync(recordList);
        }catch (Exception ex){
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 27) + ex.toString());
        }
    }

    /**
        异步处理传入的配置
     **/
    public static void handleConfigAsync(final JSONObject obj){
        // Passes the object to a ConfigEventTask run on TaskExecutor, so the caller's thread does
        // not wait for it.
        TaskExecutor.execute(new ConfigEventTask(obj));
    }


    /**
     * The constructor is private, so the only instance is the one this class builds on the main
     * looper and exposes through getHandler.
     */
    public static class ConfigHandler extends Handler{
        private ConfigHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg){
            Logger2.log(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 196) + msg.what);

            // Only what == 0 does anything; every other message code is ignored without logging.
            switch (msg.what){
                case 0:
                    try {
                        // The message object must be the event name as a String; any other type
                        // throws ClassCastException, which the catch logs. A ParseTask on
                        // TaskExecutor receives this handler along with the name, so the parsing
                        // is done off the main thread.
                        if(msg.obj != null){
                            String eventName = (String)msg.obj;
                            Logger2.log(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 129)+eventName);
                            TaskExecutor.execute(new ParseTask(this, eventName));
                        }else{
                            Logger2.log(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 96));
                        }
                    }catch (Exception ex){
                        Logger2.logError(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 239) + ex.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
