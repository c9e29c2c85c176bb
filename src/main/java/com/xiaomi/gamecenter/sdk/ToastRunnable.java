/*
 * Runnable that shows a fixed short toast on the stored activity when run. It does no threading
 * itself, so whoever posts it chooses the thread, and a toast needs a thread with a looper, such
 * as the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.runtime.decode.support.StringDecoder;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A hot patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], void.class).isSupported) {
            return;
        }
        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, 52), Toast.LENGTH_SHORT).show();
    }
}
