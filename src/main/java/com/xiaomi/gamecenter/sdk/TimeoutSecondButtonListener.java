package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** "Retry" on the connect-timeout dialog: the dialog closes and the game service is bound again. */
public class TimeoutSecondButtonListener implements View.OnClickListener {
    public final AntiDialogController controller;
    public final AlertDialog dialog;

    public TimeoutSecondButtonListener(AntiDialogController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MiCommplatform.getInstance().connectService(MiCommplatform.getApplicationContext());
    }
}
