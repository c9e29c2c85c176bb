/*
 * Handles a click on the floating view by logging its menu controller and then toggling the menu.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.strings.runtime.decode.core.StringDecoder;

/**
 * touch点击监听，点击时触发菜单的伸展
 */
public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 217) + MiFloatView.getMenuController(floatView));
        // A click does nothing while the view is animating, while its status is NOTHING_CAN_DO, or
        // when it has no menu controller. Only when all three checks pass does toggle run.
        if (!MiFloatView.isAnimating(floatView) && floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getMenuController(floatView) != null) {
            MiFloatView.getMenuController(floatView).toggle();
        }
    }
}
