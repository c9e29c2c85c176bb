/*
 * Runnable that puts the float view on screen at a given position. It detaches the view from any
 * parent, cancels pending 1003, 1001 and 1012 messages and resets animation and visibility. It
 * then records page views, adds the view to the manager's container, moves it to the position and
 * lays it out. Only after that does it mark the float as shown, which is the flag
 * onConfigurationChanged checks.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

public class MiFloatShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatPosition position;
    public final MiFloatManager manager;

    public MiFloatShowTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0],
                Void.TYPE).isSupported) {
            // Detaching first is required because Android's addView throws if the view already has
            // a parent.
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
            MiFloatManager.mFloatView.clearAnimation();
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder2.decode(new byte[]{}, 71))
                    .curpageEventName(StringDecoder.decode(new byte[]{}, 184))
                    .curpageEventId(StringDecoder.decode(new byte[]{}, 17)).build());
            // A second page view is recorded only when the container's context is a
            // NativeActivity.
            if (MiFloatManager.getFloatContainer(manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(StringDecoder2.decode(new byte[]{}, 21))
                        .curpageEventName(StringDecoder2.decode(new byte[]{}, 151))
                        .curpageEventId(StringDecoder2.decode(new byte[]{}, 67)).build());
            }
            MiFloatManager.getFloatContainer(manager).addView(MiFloatManager.mFloatView);
            // The view is moved after addView, once it belongs to the container.
            MiFloatManager.mFloatView.moveTo(position.getX(), position.getY());
            MiFloatManager.updateFloatLayout(manager);
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 103) +
                    position);
            // The shown flag is set only after the view is attached and laid out, so configuration
            // changes handled before that skip the float re-layout.
            MiFloatManager.setFloatShown(manager, true);
            MiFloatDataReport.reportShow();
        }
    }
}
