/*
 * Runs one payment: it may first start an activity in the host package, then checks the purchase
 * info and service connection, calls miUniPay and reports a result code to OnPayProcessListener.
 * Failed checks, exceptions and the -18008 service result are each reported as -18003 after
 * SDKPaymentUtil.onPayFailed. Other service results go to the listener unchanged unless
 * checkUserChanged claims them. MiCommplatform's touch flag is cleared on each branch, and the
 * finally block clears it again even when reporting fails.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import strings.protect.runtime.codec.impl.StringDecoder;
import strings.protect.runtime.codec.impl.StringDecoder2;

public class PayProcessTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiBuyInfo info;
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayProcessTask(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        int result;
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).a) {
            return;
        }
        // The pre-launch step is skipped when the ROM name equals, ignoring case, either of the
        // two compared names; otherwise an explicit intent targets a component in
        // AppInfoHelper.hostPackageName.
        OSUtils.ROM rom = OSUtils.getRom();
        if (!StringDecoder.timer(new byte[]{}, 241).equalsIgnoreCase(rom.name())) {
            if (!StringDecoder2.client(new byte[]{}, 139).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(AppInfoHelper.hostPackageName, StringDecoder2.client(new byte[]{}, 35));
                try {
                    intent.setComponent(componentName);
                    intent.setAction(StringDecoder2.client(new byte[]{}, 205));
                    this.activity.startActivity(intent);
                    // The 500 ms sleep blocks this thread after starting the activity and before
                    // payment begins; a failed start is only printed and payment proceeds anyway.
                    Thread.sleep(500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MiCommplatform instance = MiCommplatform.getInstance();
        try {
            try {
                // An invalid purchase or a nonzero checkService result ends the run without
                // calling the service.
                if (!this.info.isValid()) {
                    instance.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    result = -18003;
                    this.listener.finishPayProcess(result);
                } else if (SDKConnection.checkService() != 0) {
                    instance.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    result = -18003;
                    this.listener.finishPayProcess(result);
                } else {
                    // The service call returns the result code that drives all later branches.
                    result = SDKConnection.getService().miUniPay(this.info, instance.getVersion(), null);
                    instance.setTouch(false);
                    // -18008 is handled on its own: a toast is sent and the listener sees -18003
                    // instead of the raw code.
                    if (result != -18008) {
                        // When checkUserChanged returns true for this result, the listener is not
                        // called and no result log is sent from here.
                        if (!instance.checkUserChanged(this.activity, result)) {
                            // Code 0 records tracking events 153 and 3091 and calls onPaySuccess;
                            // any other code calls onPayFailed, and both report the raw code.
                            if (result == 0) {
                                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(StringDecoder.timer(new byte[]{}, 175)).build());
                                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091).eventType(StringDecoder2.client(new byte[]{}, 212)).build());
                                SDKAccountUtil.onPaySuccess(this.activity);
                            } else {
                                SDKPaymentUtil.onPayFailed();
                            }
                            this.listener.finishPayProcess(result);
                            instance.sendLogToSDKSerivce(StringDecoder.timer(new byte[]{}, 105) + result);
                        }
                    } else {
                        instance.sendToastMsg();
                        SDKPaymentUtil.onPayFailed();
                        result = -18003;
                        this.listener.finishPayProcess(result);
                    }
                }
            } catch (Exception e2) {
                // Exceptions from any step above, including ones thrown inside the listener, are
                // logged to the service and reported as -18003; an exception while reporting is
                // only printed.
                instance.sendLogToSDKSerivce(StringDecoder2.client(new byte[]{}, 122) + e2.toString());
                e2.printStackTrace();
                try {
                    instance.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    result = -18003;
                    this.listener.finishPayProcess(result);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } finally {
            // Runs even if the catch block itself fails, so the touch flag is always reset.
            instance.setTouch(false);
        }
    }
}
