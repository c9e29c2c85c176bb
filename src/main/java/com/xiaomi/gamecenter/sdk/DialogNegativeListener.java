package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** The declining button of {@link ShowDialogTask}'s dialog: the dialog's window closes. */
public class DialogNegativeListener implements View.OnClickListener {
    public final ShowDialogTask task;

    public DialogNegativeListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        view.getRootView().setVisibility(View.GONE);
    }
}
