/*
 * Receives a payment result and turns it into a result for the game's OnPayProcessListener. Both
 * paths first clear a stored flag and log the result. On failure, it shows the message as a toast,
 * resets payment state and reports a mapped error code. On success, it records tracking events,
 * lets SDKAccountUtil handle the success for the screen, and reports 0. The package name selects
 * the account type used in the success event.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.FlagStore;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

import encrypted.strings.runtime.decode.support.StringDecoder;
import encrypted.strings.runtime.decode.support.StringDecoder2;

public class PayCallbackImpl implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnPayProcessListener listener;
    /**
     * Used only on success, to look up the account type for tracking.
     */
    public final String packageName;

    public PayCallbackImpl(String packageName, Activity activity, OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPayFailed(int code, String message) {
        // A hot patch may take over this method.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 315,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        FlagStore.clearFlag(StringDecoder2.decode(new byte[]{}, 22));
        Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 37) + code
                + StringDecoder2.decode(new byte[]{}, 79) + message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The reset comes before notifyPayResult, so whatever the listener does already sees the
        // reset payment state.
        SDKPaymentUtil.resetPayState();
        int paySdkErrorCode;
        // Codes 713 and 606 map to -18005; any other code, for example 500, maps to -18003.
        if (code == 713 || code == 606) {
            paySdkErrorCode = -18005;
        } else {
            paySdkErrorCode = -18003;
        }
        SDKPaymentUtil.notifyPayResult(paySdkErrorCode, listener);
    }

    @Override
    public void onPaySuccess(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 314, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        FlagStore.clearFlag(StringDecoder2.decode(new byte[]{}, 3));
        Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 9) + result);
        // The account type decides the event. A known type adds its ordinal as the step; for
        // example, the third enum constant gives step "2". A null type sends an event with a
        // different event type and no step.
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(packageName);
        if (type != null) {
            String accountType = String.valueOf(type.ordinal());
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(153).eventType(StringDecoder.decode(new byte[]{}, 59))
                            .step(accountType).build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(153).eventType(StringDecoder2.decode(new byte[]{}, 229)).build());
        }
        // Account handling and the second tracking event run before the listener is told 0, so
        // they are done by the time the game sees success.
        SDKAccountUtil.handlePaySuccess(activity);
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090)
                .eventType(StringDecoder.decode(new byte[]{}, 21)).build());
        SDKPaymentUtil.notifyPayResult(0, listener);
    }
}
