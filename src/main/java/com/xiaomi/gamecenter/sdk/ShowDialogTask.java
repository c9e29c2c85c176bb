/*
 * Shows a two-button dialog over the given activity after clearing MiCommplatform's touch flag.
 * The layout and both button ids are looked up by name through ResourceUtils, so the activity's
 * resources must define them. The two buttons' clicks go to DialogNegativeListener and
 * DialogPositiveListener, each given this task as its argument.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import strings.protect.runtime.codec.impl.StringDecoder;
import strings.protect.runtime.codec.impl.StringDecoder2;

public class ShowDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiCommplatform commplatform;

    public ShowDialogTask(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).a) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View inflate = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, StringDecoder2.client(new byte[]{}, 64)), null);
        Button button = inflate.findViewById(ResourceUtils.getId(this.activity, StringDecoder2.client(new byte[]{}, 124)));
        Button button2 = inflate.findViewById(ResourceUtils.getId(this.activity, StringDecoder.timer(new byte[]{}, 142)));
        AlertDialog create = builder.create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown and would overwrite a view set earlier.
        create.show();
        create.getWindow().setContentView(inflate);
        create.getWindow().setGravity(Gravity.CENTER);
        // The back key and outside touches do not close the dialog, leaving the two buttons as the
        // way to respond.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        button2.setOnClickListener(new DialogNegativeListener(this));
        button.setOnClickListener(new DialogPositiveListener(this));
    }
}
