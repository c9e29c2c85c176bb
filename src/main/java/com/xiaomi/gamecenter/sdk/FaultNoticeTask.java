/*
 * Asks the server for a fault notice for one app and either opens ViewFaultNoticeActivity with the
 * result or falls back to the regular notice flow through NoticeManager. The request's result is
 * returned directly by execute inside run, so the wait happens on whichever thread runs this task.
 * The fallback hands NoticeManager a FaultNoticeRequestListener, which only logs how that request
 * ends.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiAppInfo appInfo;
    public final MiCommplatform commplatform;

    public FaultNoticeTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
        this.commplatform = miCommplatform;
        this.appInfo = miAppInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // One entry built from appInfo serves both as the request's argument and as an extra
            // for the activity, so both refer to the same app.
            MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
            FaultInfo faultInfo = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), miAppEntry).execute();
            Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 175) + faultInfo);
            // Without a fault notice to show, fall back to the regular notices
            if (faultInfo == null || faultInfo.getCode() != 0) {
                NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
                return;
            }
            // The activity is started from MiAntiSDK's context, not the application context used
            // for the request; because FaultInfo and the entry are put into the Intent as extras,
            // they must be types that Intent accepts.
            Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
            intent.putExtra(StringDecoder2.decode(new byte[0], 47), faultInfo);
            intent.putExtra(StringDecoder2.decode(new byte[0], 10), miAppEntry);
            MiAntiSDK.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, e.getMessage());
        }
    }
}
