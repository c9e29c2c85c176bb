package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

/** The hide guide's back button: closes the guide; the float button stays. */
public class BackClickListener implements View.OnClickListener {
    public final ShowFloatRunnable owner;
    public final View background;

    public BackClickListener(ShowFloatRunnable owner, View background) {
        this.owner = owner;
        this.background = background;
    }

    @Override
    public void onClick(View v) {
        MiFloatManager.closeGuide(owner.floatManager, background);
    }
}
