package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** The confirming button of {@link ShowDialogTask}'s dialog: the game service's page opens. */
public class DialogPositiveListener implements View.OnClickListener {
    public final ShowDialogTask task;

    public DialogPositiveListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        new TimeoutLinkClickListener(AntiDialogController.getInstance(), task.activity).onClick(view);
    }
}
