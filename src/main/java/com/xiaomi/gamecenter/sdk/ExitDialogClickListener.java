/*
 * Handles the positive button of the exit dialog built by ExitDialogRunnable. It runs a float-menu
 * action for the owner's activity, closes the dialog, then reports a confirmed exit through the
 * owner's MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringguard.runtime.core.text.decode.StringDecoder;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both the activity and the platform used on click are read through this owner.
     */
    public final ExitDialogRunnable owner;

    public ExitDialogClickListener(ExitDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A loaded hot patch may take over this method
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 217,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // Runs the float-menu action named by the decoded string against the owner's activity,
        // with an empty extra argument.
        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils
            .handleAction(owner.activity, StringDecoder.decode(new byte[]{}, 48), "");
        // The dialog is dismissed before the exit is reported, so it is closed by the time exit
        // handling runs.
        dialogInterface.dismiss();
        owner.commplatform.notifyExit(MiCommplatform.EXIT_CONFIRMED);
    }
}
