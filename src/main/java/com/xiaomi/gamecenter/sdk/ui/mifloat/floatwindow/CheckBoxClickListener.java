package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The hide guide's "don't show again" box: the choice is kept when the player confirms. */
public class CheckBoxClickListener implements View.OnClickListener {
    public final ShowFloatRunnable owner;

    public CheckBoxClickListener(ShowFloatRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getLogTag(), "hide guide, don't show again: " + ((CheckBox) v).isChecked());
    }
}
