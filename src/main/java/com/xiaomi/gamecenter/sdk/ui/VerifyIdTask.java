/*
 * Asks the server for the user's identity-verification state and, depending on the reply, starts
 * the anti-addiction SDK. It builds a MessageRequestNewVerifyId from the activity's account, user
 * id, token and session id plus the app id, then runs it and waits for the reply string. The reply
 * is parsed as JSON into MessageVerifyId. Its anti-addiction flag, birthday and error code then
 * decide whether a UserInfo is handed to MiAntiSDK.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import strprotect.runtime.codec.cipher.impl.TextDecoder;

public class VerifyIdTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiVerifyActivity activity;

	public VerifyIdTask(MiVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).a){  return;} else {
			MessageRequestNewVerifyId verifyMessageRequest = new MessageRequestNewVerifyId(activity, MiVerifyActivity.getAccount(activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUserId(activity), MiVerifyActivity.getToken(activity), MiVerifyActivity.getSessionId(activity));
			String verifyMessageResponse = verifyMessageRequest.execute();
			int errno;
			MessageVerifyId verify = null;
			boolean enableAntiAddiction = false;
			String birth = "";
			errno = -1;
			// An empty or null reply skips parsing entirely.
			if (!TextUtils.isEmpty(verifyMessageResponse)) {
				try {
					JSONObject json = new JSONObject(verifyMessageResponse);
					verify = new MessageVerifyId(json);
					errno = verify.getErrorCode();
					enableAntiAddiction = verify.isAntiAddictionEnabled();
					birth = verify.getBirthday();
					Logger.e(TextDecoder.decode(new byte[] {}, 211), String.valueOf(errno));
				} catch (JSONException e) {
					e.printStackTrace();
					errno = -2;
				}
			}
			// A reply that is empty or fails to build a MessageVerifyId leaves verify null, so
			// errno ends as -3 and replaces any earlier -1 or -2.
			if (verify == null) {
				errno = -3;
			}
			// User id and session id are converted with String.valueOf; the birthday stays empty
			// when no reply was parsed.
			UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(activity)), String.valueOf(MiVerifyActivity.getSessionId(activity)), MiVerifyActivity.getToken(activity));
			userInfo.setBirthday(birth);
			// The task continues to MiAntiSDK only when anti-addiction is enabled or errno is 407;
			// for example, errno 0 with it disabled returns without starting the SDK.
			if (enableAntiAddiction) {
				ReporterUtils.getInstance().report(2027);
				userInfo.setAntiAddictionEnabled(true);
			} else {
				if (errno != 407) {
					return;
				}
				userInfo.setAntiAddictionEnabled(false);
			}
			// User info is set before start, so the SDK starts with this user's data.
			MiAntiSDK.setUserInfo(userInfo);
			MiAntiSDK.start(activity.getPackageName());
		}
	}
}
