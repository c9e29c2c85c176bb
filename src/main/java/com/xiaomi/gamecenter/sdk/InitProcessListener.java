/*
 * Receives the end of the SDK init process for a MiOauthProvider and writes a fixed debug log
 * line. The splash-end callback does nothing.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import stringguard.runtime.core.text.decode.StringDecoder2;

public class InitProcessListener implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiOauthProvider provider;

    public InitProcessListener(MiOauthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void finishInitProcess(List<String> failedModules, int errcode) {
        if (PatchProxy.proxy(new Object[]{failedModules, new Integer(errcode)}, this, changeQuickRedirect, false, 240,
                new Class[]{List.class, int.class}, void.class).isSupported) {
            return;
        }
        // The tag and message are fixed, so successful and failed init produce the same log entry;
        // failedModules and errcode are never read.
        Log.d(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 10));
    }


    @Override
    public void onMiSplashEnd() {
    }
}
