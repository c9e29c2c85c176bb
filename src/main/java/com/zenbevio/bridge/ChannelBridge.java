package com.zenbevio.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fy.jrxfd.mi.R;
import com.sdk.base.BaseChannel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.pay.PayFlowCallback;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.PayRealNameCallback;
import com.xiaomi.sdk.bridge.XiaomiSdkPlugin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import app.analytics.bridge.AdManager;
import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;
import app.core.module.core.UsageTracker;
import core.plugin.common.plugin.PageEntry;
import core.plugin.common.plugin.SdkRoot;
import core.plugin.common.support.UserInfo;
import core.plugin.util.util.base.ActivityHolder;

/**
 * The SDK manager's account, real-name, pay and exit part: each goes through the channel plugin (and so the platform
 * SDK) that the plugin framework loads for the game screen; results go back to the game as the game screen's
 * messages (0 login, 1 user info, 2 login and user info, 11 pay result, 24 real name, 26 unshipped orders,
 * 28 account level).
 */
final class ChannelBridge {

    private static final String TAG = "ChannelBridge";

    /** The game's pay points (asset): id, price in cents, product code, description. */
    static final String FEE_ASSET = "fee_items.json";
    /** Settings: paid orders the game has not shipped yet (JSON array), real-name state (0 certified, 1 not). */
    static final String KEY_UNSHIPPED = "pay_unshipped_orders";
    static final String KEY_AUTH_STATE = "real_name_state";
    static final String KEY_AUTH_AGE = "real_name_age";
    static final String KEY_CONSUME_SWITCH = "pay_consume_order_switch";
    /** The spending limit's own settings file. */
    static final String USAGE_PREFS = "usage_tracker";

    // pay results as the game screen tells them apart (PayResultCallUnity)
    static String paySuccess() {
        return StringTable.decode(new byte[]{}, 211);
    }

    static String payFailed() {
        return app.common.core.util.strings.StringDecoder.decode(new byte[]{}, 111);
    }

    private XiaomiSdkPlugin plugin;
    private UsageTracker usageTracker;
    private JSONArray fees;

    /** Loads and inits the channel on the game screen; its pay results come back here. */
    void attach(Activity gameActivity) {
        BaseChannel channel = SdkRoot.getInstance().loadChannel(gameActivity);
        plugin = channel instanceof XiaomiSdkPlugin ? (XiaomiSdkPlugin) channel : null;
        // the spending limit reads its total afresh for this game screen
        usageTracker = null;
        if (channel != null) {
            channel.setPayListener(new BaseChannel.PayListener() {
                @Override
                public void onPayResult(PageEntry entry) {
                    payResult(entry);
                }
            });
        }
    }

    XiaomiSdkPlugin plugin() {
        return plugin;
    }

    private static void post(int type, Object... args) {
        EventBus.getDefault().post(new AdManager(type, args));
    }

    // ---- account ----

    void login(Activity activity, final AnalyticsBridge.ResultCallback callback) {
        if (plugin == null || activity == null) {
            callback.onResult(false, "");
            return;
        }
        if (plugin.loggedIn) {
            callback.onResult(true, "");
            return;
        }
        plugin.startLogin(activity, new XiaomiSdkPlugin.ResultCallback() {
            @Override
            public void onSuccess(String str) {
                ActivityHolder.get().notifyAccount(0);
                callback.onResult(true, str);
            }

            @Override
            public void onError(int code, String message) {
                ActivityHolder.get().notifyAccount(code);
                callback.onResult(false, message);
            }
        });
    }

    /** The signed-in player as JSON, "" when no one is signed in. */
    String userInfo() {
        if (plugin == null || !plugin.loggedIn) {
            return "";
        }
        UserInfo user = core.plugin.common.support.UserSession.get().getUser();
        if (user == null) {
            user = new UserInfo();
            user.setUid(plugin.uid == null ? "" : plugin.uid);
        }
        return user.toString();
    }

    void getUserInfo(AnalyticsBridge.ResultCallback callback) {
        String info = userInfo();
        callback.onResult(!info.isEmpty(), info);
    }

    void loginAndGetUserInfo(Activity activity, final AnalyticsBridge.ResultCallback callback) {
        login(activity, new AnalyticsBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                callback.onResult(isSuccess, isSuccess ? userInfo() : data);
            }
        });
    }

    /** Signs the player out of the game's channel account. */
    void closeAccount() {
        if (plugin != null) {
            plugin.loggedIn = false;
            plugin.uid = null;
            plugin.sessionId = null;
        }
        core.plugin.common.support.UserSession.get().setUser(null);
    }

    /** The player's account level: who is signed in, the real-name state and age (type 28). */
    void accountLevel() {
        JSONObject level = new JSONObject();
        try {
            level.put("uid", plugin != null && plugin.uid != null ? plugin.uid : "");
            level.put("authState", authState());
            level.put("age", PrefsStore.getInt(KEY_AUTH_AGE, 0));
        } catch (JSONException e) {
            Logger2.w(TAG, "account level: " + e);
        }
        post(28, level.toString());
    }

    // ---- real name ----

    int authState() {
        return PrefsStore.getInt(KEY_AUTH_STATE, 1);
    }

    /** Checks the name and ID number, keeps the state and age, and tells the game (type 24). */
    void certification(String name, String idNumber, boolean idValid) {
        int state = !TextUtils.isEmpty(name) && idValid ? 0 : 1;
        authResult(state, state == 0 ? ageOf(idNumber) : 0);
    }

    /**
     * Opens the platform SDK's real-name check (its ID-verify screen); its outcome, with the age of the birthday the
     * check gave, is kept and told to the game as certification's is.
     */
    void openAuth(Activity activity) {
        MiCommplatform.getInstance().miRealNameVerify(activity, 24 /* the real-name message type */, new PayFlowCallback() {
            @Override
            public void onResult(int requestCode, String result) {
                com.xiaomi.gamecenter.sdk.anti.bean.UserInfo player = MiAntiSDK.getUserInfo();
                boolean passed = PayRealNameCallback.passed(result) && player != null;
                authResult(passed ? 0 : 1, passed ? ageOfBirth(player.getBirthday()) : 0);
            }
        });
    }

    /** Whether the player may close the real-name check without verifying (kept in the settings). */
    static void setAuthClosable(boolean closable) {
        PrefsStore.putBoolean(PayListActivity.SETTING_AUTH_CLOSABLE, closable);
    }

    /** Keeps the real-name state (0 certified) and age, and tells the game (type 24). */
    private static void authResult(int state, int age) {
        PrefsStore.putInt(KEY_AUTH_STATE, state);
        PrefsStore.putInt(KEY_AUTH_AGE, age);
        JSONObject result = new JSONObject();
        try {
            // the keys the game screen reads the state, the payload and the age under (authCertifyCallUnity)
            result.put(StringDecoder.decode(new byte[]{}, 12), state);
            if (state == 0) {
                result.put(StringDecoder.decode(new byte[]{}, 0), new JSONObject().put(StringTable.decode(new byte[]{}, 50), age).toString());
            }
        } catch (JSONException e) {
            Logger2.w(TAG, "certification: " + e);
        }
        post(24, result.toString());
    }

    /** Age in whole years from the birth date in a 15- or 18-digit ID number; 0 when it has none. */
    static int ageOf(String idNumber) {
        if (idNumber == null || (idNumber.length() != 18 && idNumber.length() != 15)) {
            return 0;
        }
        return ageOfBirth(idNumber.length() == 18 ? idNumber.substring(6, 14) : "19" + idNumber.substring(6, 12));
    }

    /** Age in whole years from a birth date yyyyMMdd; 0 when it is none. */
    static int ageOfBirth(String birth) {
        if (birth == null || birth.length() != 8) {
            return 0;
        }
        try {
            int year = Integer.parseInt(birth.substring(0, 4));
            int month = Integer.parseInt(birth.substring(4, 6));
            int day = Integer.parseInt(birth.substring(6, 8));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int m = now.get(Calendar.MONTH) + 1;
            if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- pay points ----

    private JSONArray fees(Context context) {
        if (fees != null) {
            return fees;
        }
        JSONArray items = new JSONArray();
        if (context != null) {
            try (InputStream in = context.getAssets().open(FEE_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                items = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Logger2.w(TAG, "no pay points: " + e);
            }
        }
        fees = items;
        return fees;
    }

    int defaultPayType() {
        return plugin != null ? plugin.getChannelId() : 0;
    }

    String feeInfo(Context context, int payType) {
        return payType == defaultPayType() && plugin != null ? fees(context).toString() : "";
    }

    JSONObject feeItem(Context context, int id) {
        JSONArray items = fees(context);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.optInt("id", -1) == id) {
                return item;
            }
        }
        return null;
    }

    String feeItem(Context context, int payType, int id) {
        JSONObject item = payType == defaultPayType() ? feeItem(context, id) : null;
        return item == null ? "" : item.toString();
    }

    boolean isBillingPointExist(Context context, String id) {
        try {
            return feeItem(context, Integer.parseInt(id.trim())) != null;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    boolean isPayReady() {
        return plugin != null && plugin.isInitialized();
    }

    // ---- purchase ----

    /**
     * Buys pay point {@code id} (price and product from the pay points, or from {@code params}: price, code, desc,
     * orderId): the spending limit first, then the channel; the result goes to the game (type 11).
     */
    void pay(Activity activity, int id, String extra, Map<String, String> params) {
        JSONObject item = feeItem(activity, id);
        int price = item != null ? item.optInt("price") : 0;
        String code = item != null ? item.optString("code", null) : null;
        String orderId = null;
        if (params != null) {
            if (params.get("id") != null) {
                id = parseInt(params.get("id"), id);
                item = feeItem(activity, id);
                price = item != null ? item.optInt("price") : price;
                code = item != null ? item.optString("code", null) : code;
            }
            price = parseInt(params.get("price"), price);
            code = params.get("code") != null ? params.get("code") : code;
            orderId = params.get("orderId");
            if (extra == null) {
                extra = new JSONObject(params).toString();
            }
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = System.currentTimeMillis() + "" + id;
        }
        PageEntry entry = new PageEntry(id, orderId, code, price, extra == null ? "" : extra);
        Logger2.log(TAG, "pay " + entry);
        if (plugin == null || activity == null) {
            entry.setStatus(-2);
            payResult(entry);
            return;
        }
        UsageTracker tracker = usageTracker();
        if (tracker != null && tracker.tryShow(price)) {
            entry.setMessage("spending limit");
            payResult(entry);
            return;
        }
        plugin.startPurchase(activity, entry);
    }

    /** The pay method the SDK's pay list shows first: WeChat Pay, else Alipay (kept in the settings). */
    static void setPayFirst(boolean weChat) {
        PrefsStore.putString(PayListActivity.SETTING_FIRST_METHOD, weChat ? PayListActivity.METHOD_1 : PayListActivity.METHOD_2);
    }

    /** The pay-failure dialog over the game (the spending limit's notice dialog). */
    static void showPayFail(Context context) {
        new UsageTracker().showDialog(context.getString(R.string.pay_fail_text));
    }

    private UsageTracker usageTracker() {
        if (usageTracker == null && app.core.module.core.ActivityHolder.getActivity() != null) {
            UsageTracker tracker = new UsageTracker();
            tracker.init(USAGE_PREFS);
            usageTracker = tracker;
        }
        return usageTracker;
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A purchase ended: a paid one counts toward the spending limit and waits to be shipped; the game hears it. */
    void payResult(PageEntry entry) {
        boolean paid = entry.getStatus() == 0;
        if (paid) {
            UsageTracker tracker = usageTracker();
            if (tracker != null) {
                tracker.record(entry);
            }
            addUnshipped(entry);
        }
        String message = TextUtils.isEmpty(entry.getMessage()) ? String.valueOf(entry.getStatus()) : entry.getStatus() + " " + entry.getMessage();
        post(11, paid ? paySuccess() : payFailed(), entry.getId(), message, entry.getOrderId());
    }

    // ---- orders ----

    private static JSONArray unshipped() {
        try {
            return new JSONArray(PrefsStore.getString(KEY_UNSHIPPED, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static synchronized void addUnshipped(PageEntry entry) {
        JSONArray orders = unshipped();
        try {
            orders.put(new JSONObject().put("orderId", entry.getOrderId()).put("id", entry.getId())
                    .put("code", entry.getProductCode() == null ? "" : entry.getProductCode()).put("price", entry.getAmount()));
        } catch (JSONException e) {
            Logger2.w(TAG, "order: " + e);
        }
        PrefsStore.putString(KEY_UNSHIPPED, orders.toString());
    }

    /** The paid order {@code orderId} not shipped yet, null when there is none. */
    static JSONObject unshippedOrder(String orderId) {
        JSONArray orders = unshipped();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.optJSONObject(i);
            if (o != null && o.optString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The game shipped {@code orderId}: it leaves the unshipped orders; the order it was, "" when unknown. */
    static synchronized String shipped(String orderId) {
        JSONArray orders = unshipped();
        JSONArray rest = new JSONArray();
        String found = "";
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.optJSONObject(i);
            if (o != null && o.optString("orderId").equals(orderId) && found.isEmpty()) {
                found = o.toString();
            } else if (o != null) {
                rest.put(o);
            }
        }
        PrefsStore.putString(KEY_UNSHIPPED, rest.toString());
        return found;
    }

    static String unshippedList() {
        return unshipped().toString();
    }

    /** The unshipped orders (or the one asked for) to the game (type 26). */
    static void postUnshipped(String orderId) {
        if (orderId == null) {
            post(26, unshippedList(), "");
            return;
        }
        JSONObject order = unshippedOrder(orderId);
        post(26, order == null ? "" : new JSONArray().put(order).toString(), order == null ? "no order " + orderId : "");
    }

    /** Every paid order not shipped yet is told to the game again. */
    static void checkOrders() {
        JSONArray orders = unshipped();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.optJSONObject(i);
            if (o != null) {
                checkOrder(o.optString("orderId"));
            }
        }
    }

    /** A paid order not shipped yet is told to the game again (type 11), so it can ship it. */
    static void checkOrder(String orderId) {
        JSONObject order = unshippedOrder(orderId);
        if (order != null) {
            post(11, paySuccess(), order.optInt("id"), "0", orderId);
        }
    }

    static boolean consumeSwitch() {
        return PrefsStore.getBoolean(KEY_CONSUME_SWITCH, false);
    }

    static void setConsumeSwitch(boolean on) {
        PrefsStore.putBoolean(KEY_CONSUME_SWITCH, on);
    }

    // ---- exit ----

    /** The channel's exit dialog takes the game's exit: false when there is no channel to take it. */
    boolean exit() {
        return plugin != null && SdkRoot.getInstance().openExitGame();
    }
}
