/*
 * Queries reward state through MessageFactory.queryReward and passes the parsed result to a
 * RewardListener. The request carries the application context, the app id, the caller's extra
 * parameter and the version code and name from packageInfo. A response whose code is 200 goes to
 * onSuccess, another code to onError with that code, and a parse failure to onError(-1), with
 * tracking events 2051, 2052 and 2053 for those cases.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

import strings.protect.runtime.codec.impl.StringDecoder;
import strings.protect.runtime.codec.impl.StringDecoder2;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String extraParam;
    public final PackageInfo packageInfo;
    public final MiCommplatform commplatform;
    public final RewardListener listener;

    public RewardQueryTask(MiCommplatform commplatform, String extraParam, PackageInfo packageInfo, RewardListener listener) {
        this.commplatform = commplatform;
        this.extraParam = extraParam;
        this.packageInfo = packageInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).a) {
            return;
        }
        // The query runs outside the try block, so an exception it throws is not turned into a
        // listener callback here.
        String response = MessageFactory.queryReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), this.extraParam, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 for a missing or non-numeric code, so such a response takes the
            // error path with code 0; missing strings become empty and a missing flag becomes
            // false.
            int code = json.optInt(StringDecoder.timer(new byte[]{}, 240));
            String data = json.optString(StringDecoder2.client(new byte[]{}, 129));
            String message = json.optString(StringDecoder2.client(new byte[]{}, 213));
            boolean rewarded = json.optBoolean(StringDecoder.timer(new byte[]{}, 39), false);
            if (200 == code) {
                // The tracking step records the reward flag as the text "true" or "false".
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2051).step(String.valueOf(rewarded)).build());
                this.listener.onSuccess(data, message, rewarded);
                return;
            }
            // Every code other than 200, including the 0 from a missing field, is tracked as its
            // decimal text and forwarded.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2052).step(String.valueOf(code)).build());
            this.listener.onError(code);
        } catch (Exception e) {
            // The step is the exception's message, which may be null; the listener then receives
            // -1.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build());
            e.printStackTrace();
            this.listener.onError(-1);
        }
    }
}
