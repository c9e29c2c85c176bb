/*
 * Runnable that re-attaches the floating view to the manager's container when that container's
 * context passes ContextUtils.isContextValid, and reports page-view events through
 * DataCollectFactory along the way. With an invalid context it reports a different event and
 * attaches nothing. The container is fetched again through MiFloatManager.getContainer at each use
 * rather than kept in a field.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class ShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public ShowFloatTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // Hot-patch redirect: a loaded patch replaces this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContextUtils.isContextValid(MiFloatManager.getContainer(this.floatManager).getContext())) {
            // Detaching first matters because Android's ViewGroup.addView throws
            // IllegalStateException for a child that already has a parent.
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            // This first event fires only when the host is a NativeActivity, and it is sent in
            // addition to the general event below, not instead of it.
            if (MiFloatManager.getContainer(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(StringDecoder2.decode(new byte[]{}, 154))
                        .curpageEventName(StringDecoder2.decode(new byte[]{}, 250))
                        .curpageEventId(StringDecoder.decode(new byte[]{}, 36))
                        .build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder.decode(new byte[]{}, 2))
                    .curpageEventName(StringDecoder2.decode(new byte[]{}, 219))
                    .curpageEventId(StringDecoder.decode(new byte[]{}, 227))
                    .build());
            // The view is added only after both events have been handed to the tracker.
            MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.mFloatView);
        } else {
            // On this path the view is neither removed nor added, so it stays wherever it was.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(StringDecoder2.decode(new byte[]{}, 161))
                    .curpageEventName(StringDecoder2.decode(new byte[]{}, 121))
                    .curpageEventId(StringDecoder.decode(new byte[]{}, 113))
                    .build());
        }
    }
}
