/*
 * Tracks the floating view sliding into its right-edge hidden state. Status becomes RIGHT_HIDE
 * when the animation starts. When it ends, the icon image is replaced by a drawable looked up by
 * name, and the end is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import guard.strings.runtime.decode.core.StringDecoder;
import guard.strings.runtime.decode.core.StringDecoder2;

/**
 * 右边缩进动画监听
 */
public class RightHideAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image is swapped only while the icon view is VISIBLE, so an invisible or gone icon
        // keeps its current image. The left-hide listener makes no such swap.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The drawable id is resolved at runtime from a resource name through the view's
            // context. It is not a compile-time constant.
            int imageResId = ResourceUtils.getDrawableId(floatView.getContext(), StringDecoder2.decode(new byte[]{}, 199));
            MiFloatView.getIconView(floatView).setImageResource(imageResId);
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 34));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
