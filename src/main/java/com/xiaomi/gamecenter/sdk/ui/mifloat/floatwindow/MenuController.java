/*
 * Turns a tap into one menu toggle: a NORMAL button first plays a press animation whose listener
 * receives the view, and any other status goes straight to onToggleFinished, which calls the
 * callback's onFloatClick if a callback is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Turns a tap on the float button into one menu toggle: a short press animation, then the manager's menu. */
public class MenuController {
    private final MiFloatView floatView;

    public MenuController(MiFloatView floatView) {
        this.floatView = floatView;
    }

    public void toggle() {
        if (floatView.status == MiFloatView.STATUS.NORMAL) {
            ScaleAnimation press = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Each pass takes 100 ms; one reverse repeat shrinks the button to 85% and grows it
            // back, so the press lasts about 200 ms and ends at full size.
            press.setDuration(100);
            press.setRepeatCount(1);
            press.setRepeatMode(Animation.REVERSE);
            press.setAnimationListener(new ToggleAnimListener(floatView));
            floatView.startAnimation(press);
        } else {
            onToggleFinished();
        }
    }

    public void onToggleFinished() {
        if (floatView.getCallback() != null) {
            floatView.getCallback().onFloatClick();
        }
    }
}
