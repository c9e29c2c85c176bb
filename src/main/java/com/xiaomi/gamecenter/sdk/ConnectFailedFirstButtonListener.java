package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** "Retry" on the connect-failed dialog: the dialog closes and the game service is bound again from the game. */
public class ConnectFailedFirstButtonListener implements View.OnClickListener {
    public final AntiDialogController controller;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedFirstButtonListener(AntiDialogController controller, Activity activity, AlertDialog dialog) {
        this.controller = controller;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MiCommplatform.getInstance().connectService(activity);
    }
}
