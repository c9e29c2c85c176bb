/*
 * Fills the shared static AppInfoHelper.oaid from up to two sources: AdDeviceIdProvider when it
 * reports support, then OaidProvider when the field is still null or empty. After run returns the
 * field is never null, since an empty result or any Throwable leaves it as the empty string.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.AdDeviceIdProvider;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import strings.protect.runtime.codec.impl.StringDecoder;
import strings.protect.runtime.codec.impl.StringDecoder2;

public class OaidFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            if (AdDeviceIdProvider.isSupported()) {
                AppInfoHelper.oaid = new AdDeviceIdProvider().getDeviceId(this.context);
            }
            Logger.e(StringDecoder.timer(new byte[]{}, 113), StringDecoder2.client(new byte[]{}, 27) + AppInfoHelper.oaid);
            // The fallback also runs when the first source is unsupported, keeping whatever value
            // the field held before if that was non-empty.
            if (TextUtils.isEmpty(AppInfoHelper.oaid)) {
                AppInfoHelper.oaid = OaidProvider.getInstance().getOaid(this.context);
                Logger.e(StringDecoder2.client(new byte[]{}, 151), StringDecoder2.client(new byte[]{}, 195) + AppInfoHelper.oaid);
            }
            // A null from the second provider is turned into the empty string here.
            if (TextUtils.isEmpty(AppInfoHelper.oaid)) {
                AppInfoHelper.oaid = "";
            }
        } catch (Throwable th) {
            AppInfoHelper.oaid = "";
        }
    }
}
