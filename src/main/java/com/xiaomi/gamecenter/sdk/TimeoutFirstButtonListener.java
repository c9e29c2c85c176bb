package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** "Wait" on the connect-timeout dialog: the dialog closes and the connection goes on. */
public class TimeoutFirstButtonListener implements View.OnClickListener {
    public final AntiDialogController controller;
    public final AlertDialog dialog;

    public TimeoutFirstButtonListener(AntiDialogController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
