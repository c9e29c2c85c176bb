/*
 * Locks the floating view while a menu expand or collapse animation plays, and unlocks it
 * afterwards. Start marks the view as animating, sets status DISABLE and turns off enabled and
 * clickable. End re-enables the view, clears animating, sets status NORMAL, tells the menu
 * controller the toggle finished and clears the background.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.strings.runtime.decode.core.StringDecoder;
import guard.strings.runtime.decode.core.StringDecoder2;

/**
 * 小悬浮窗菜单展开缩回监听
 */
public class ToggleAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public ToggleAnimListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 134));
        // The animating flag is set before the view is disabled. At the end it is cleared only
        // after setEnabled(true).
        MiFloatView.setAnimating(floatView, true);
        floatView.status = MiFloatView.STATUS.DISABLE;
        floatView.setEnabled(false);
        floatView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 216));
        floatView.setEnabled(true);
        MiFloatView.setAnimating(floatView, false);
        floatView.status = MiFloatView.STATUS.NORMAL;
        if (MiFloatView.getMenuController(floatView) != null) {
            // onToggleFinished runs after status is back to NORMAL and animating is cleared. It is
            // skipped when the view has no menu controller.
            MiFloatView.getMenuController(floatView).onToggleFinished();
        }
        // Color 0 is fully transparent, so any background color on the view is cleared after each
        // toggle.
        floatView.setBackgroundColor(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
