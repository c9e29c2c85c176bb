package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayFlowCallback;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.PaySdk;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import app.core.common.base.util.PrefsStore;
import strprotect.runtime.codec.cipher.impl.TextDecoder;

/**
 * The SDK's own pay-method list, used where the host app's game service is missing. It first has the player's ID
 * checked ({@link MiVerifyActivity}); then a player under the age limit gets the pay-limit notice, others the two
 * pay methods of the pay SDK. The answer goes once to the call waiting in {@link CallModel}: a payment's pay caller,
 * or the caller of the real-name step alone.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_ID = "pay_call_id";
    /** The pay SDK's pay methods: 1 WeChat Pay, 2 Alipay. */
    public static final String METHOD_1 = "method1";
    public static final String METHOD_2 = "method2";
    /** App setting: the pay method the list shows first (method 1 when unset). */
    public static final String SETTING_FIRST_METHOD = "pay_first_method";
    /** App setting: whether the player may close the game's real-name check without verifying (default: yes). */
    public static final String SETTING_AUTH_CLOSABLE = "real_name_force_close";
    /** Answer when the player leaves the list. */
    public static final int CODE_CANCELED = -1;
    static final int AGE_LIMIT = 18;

    private long callId;
    private CallModel call;
    private TextView status;
    private View method1;
    private View method2;
    private LimitNoticeHelper limitNotice;

    /** Opens the list for a payment; {@code callback} gets its result. */
    public static void pay(Activity activity, MiBuyInfo buyInfo, PayResultCallback callback) {
        open(activity, new CallModel(buyInfo, callback, null, 0));
    }

    /** Opens the list for the real-name step alone; {@code callback} gets its outcome under {@code requestCode}. */
    public static void verify(Activity activity, int requestCode, PayFlowCallback callback) {
        open(activity, new CallModel(null, null, callback, requestCode));
    }

    private static void open(Activity activity, CallModel call) {
        Intent intent = new Intent(activity, PayListActivity.class);
        intent.putExtra(EXTRA_CALL_ID, CallModel.add(call));
        activity.startActivity(intent);
    }

    public static long getCallId(PayListActivity activity) {
        return activity.callId;
    }

    public static void proceedPayment(PayListActivity activity) {
        UserInfo player = MiAntiSDK.getUserInfo();
        if (player != null && player.isAntiAddictionEnabled() && isUnderAge(player.getBirthday())) {
            activity.status.setText(R.string.sdk_pay_limit_text);
            activity.limitNotice.show();
            return;
        }
        activity.status.setText(null);
        activity.method1.setEnabled(true);
        activity.method2.setEnabled(true);
    }

    public static void handleLimitConfirm(PayListActivity activity) {
        activity.checkRealName(new RealNameFinishListener(activity));
    }

    public static void onPaySuccess(PayListActivity activity, String result) {
        CallModel done = end(activity);
        if (done != null && done.payCallback != null) {
            done.payCallback.onPaySuccess(result);
        }
    }

    public static void onPayError(PayListActivity activity, int code, String message) {
        CallModel done = end(activity);
        if (done != null && done.payCallback != null) {
            done.payCallback.onPayFailed(code, message);
        }
    }

    /** Ends the purchase: the call is taken (null when already answered), the facade is free again, the list goes. */
    private static CallModel end(PayListActivity activity) {
        CallModel done = CallModel.remove(activity.callId);
        if (done != null) {
            MiCommplatform.getInstance().setTouch(false);
        }
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
        return done;
    }

    static boolean isUnderAge(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE);
            return born.plusYears(AGE_LIMIT).isAfter(LocalDate.now());
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pay_list);
        callId = getIntent().getLongExtra(EXTRA_CALL_ID, 0);
        call = CallModel.get(callId);
        if (call == null) {
            finish();
            return;
        }
        status = findViewById(R.id.sdk_pay_status);
        method1 = findViewById(R.id.sdk_pay_method_1);
        method2 = findViewById(R.id.sdk_pay_method_2);
        if (METHOD_2.equals(PrefsStore.getString(SETTING_FIRST_METHOD, METHOD_1))) {
            ViewGroup list = (ViewGroup) method1.getParent();
            list.removeView(method2);
            list.addView(method2, list.indexOfChild(method1));
        }
        limitNotice = new LimitNoticeHelper(this);
        if (call.buyInfo != null) {
            ((TextView) findViewById(R.id.sdk_pay_title)).append(
                    ": " + call.buyInfo.getProductCode() + " x" + call.buyInfo.getCount());
        }
        method1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(METHOD_1, new PayResultTrackingCallback(PayListActivity.this));
            }
        });
        method2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(METHOD_2, new PayResultTrackingCallbackSecondary(PayListActivity.this));
            }
        });
        findViewById(R.id.sdk_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        if (savedInstanceState == null) {
            checkRealName(call.flowCallback != null ? new PayRealNameCallback(this, call.flowCallback, call.requestCode)
                    : new PayListRealNameListener(this));
        }
    }

    private void startPay(String method, com.xiaomi.hy.dj.PayResultCallback callback) {
        method1.setEnabled(false);
        method2.setEnabled(false);
        status.setText(R.string.sdk_pay_paying);
        MiBuyInfo info = call.buyInfo;
        PaySdk.pay(method, info.getCpOrderId(), info.getProductCode(), info.getCount(), callback);
    }

    /** Opens the ID-verification screen; its answer goes to {@code listener} (0 success, else failure). */
    void checkRealName(final OnRealNameVerifyProcessListener listener) {
        ActionTransferUtils.register(MiClassKey.secondKey, MiVerifyActivity.class);
        ActionTransfor.DataAction action = new ActionTransfor.DataAction();
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (account != null) {
            action.bundle.putString(MiVerifyActivity.EXTRA_ACCOUNT, account.getNikename());
            action.bundle.putString(MiVerifyActivity.EXTRA_USER_ID, account.getUid());
            action.bundle.putString(MiVerifyActivity.EXTRA_SESSION_ID, account.getSessionId());
        }
        if (call.flowCallback != null) {
            action.bundle.putBoolean(MiVerifyActivity.EXTRA_CLOSABLE, PrefsStore.getBoolean(SETTING_AUTH_CLOSABLE, true));
        }
        status.setText(R.string.sdk_pay_checking);
        ActionTransferUtils.startAction(this, MiClassKey.secondKey, action, new ActionTransferUtils.Callback() {
            @Override
            public void onResult(int resultCode, Bundle data) {
                listener.closeProgress();
                if (resultCode == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }, false);
    }

    private void cancel() {
        if (call.flowCallback != null) {
            new PayRealNameCallback(this, call.flowCallback, call.requestCode).onFailure();
        } else {
            onPayError(this, CODE_CANCELED, getString(R.string.sdk_pay_canceled));
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /** Shows the pay-limit notice over the list; its buttons answer through {@link PayLimitNoticeListener}. */
    public static class LimitNoticeHelper {
        /** The action of the notice: confirming it verifies the player's ID. */
        static final String ACTION_VERIFY = TextDecoder.decode(new byte[] {}, 226);
        public final PayListActivity this$0;

        LimitNoticeHelper(PayListActivity activity) {
            this$0 = activity;
        }

        void show() {
            new PayLimitNoticeDialog(this$0, new PayLimitNoticeListener(this, ACTION_VERIFY)).show();
        }
    }
}
