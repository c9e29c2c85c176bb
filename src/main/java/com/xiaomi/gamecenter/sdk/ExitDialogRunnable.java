/*
 * Builds and shows the exit confirmation dialog each time run() is called. Title, message and
 * button text come from decoded strings. The only button is wired to an ExitDialogClickListener
 * that holds this runnable, and reaches the activity and platform through it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.StringDecoder2;

public class ExitDialogRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    public final Activity activity;

    public ExitDialogRunnable(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A loaded hot patch may take over this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog uses the stored activity as its context.
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(StringDecoder2.decode(new byte[]{}, 198));
        ad.setMessage(StringDecoder.decode(new byte[]{}, 209));
        // Passing this lets the listener reach commplatform and activity through its owner field.
        ad.setPositiveButton(StringDecoder.decode(new byte[]{}, 71), new ExitDialogClickListener(this));
        // No negative button or cancel listener is set, so closing the dialog any other way
        // reports no exit.
        ad.create().show();
    }
}
