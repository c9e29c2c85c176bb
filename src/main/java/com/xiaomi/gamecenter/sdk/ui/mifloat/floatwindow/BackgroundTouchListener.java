package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The dimmed background under the hide guide takes the touches, so the game does not get them. */
public class BackgroundTouchListener implements View.OnTouchListener {
    public final ShowFloatRunnable owner;

    public BackgroundTouchListener(ShowFloatRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
