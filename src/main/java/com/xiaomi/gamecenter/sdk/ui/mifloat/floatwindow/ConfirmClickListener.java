package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;

/** The hide guide's confirm button: closes the guide and hides the float button; a checked box lets later hide gestures hide it at once. */
public class ConfirmClickListener implements View.OnClickListener {
    public final ShowFloatRunnable owner;
    public final View background;
    public final CheckBox checkBox;

    public ConfirmClickListener(ShowFloatRunnable owner, View background, CheckBox checkBox) {
        this.owner = owner;
        this.background = background;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            FloatSettings.setHideEnabled(MiFloatManager.getHostContext(owner.floatManager), true);
        }
        MiFloatManager.closeGuide(owner.floatManager, background);
        MiFloatManager.hideFloat(owner.floatManager);
    }
}
