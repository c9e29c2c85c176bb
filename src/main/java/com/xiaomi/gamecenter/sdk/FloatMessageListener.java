/*
 * Reacts to lifecycle and message callbacks by driving the floating window, its marquee, red point
 * and floating menu. A private paused flag links the callbacks: onPause sets it, onStart and
 * onStop clear it, and onMessage shows marquee text only while it is clear. onStart also hands a
 * ToastTask to MiCommplatform.MainHandler. onMessage refreshes the red point and the menu for
 * every non-null message, and onStop dismisses the floating window and releases context state held
 * for the application.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;

import strings.protect.runtime.codec.impl.StringDecoder;
import strings.protect.runtime.codec.impl.StringDecoder2;

public class FloatMessageListener implements MiMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiCommplatform commplatform;
    /**
     * Set only by onPause; while true, marquee text in incoming messages is skipped, but red point
     * and menu updates still apply.
     */
    private boolean paused;

    public FloatMessageListener(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        this.paused = false;
    }

    @Override
    public void onStart() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.timer(new byte[]{}, 32));
        this.paused = false;
        // The ToastTask is posted rather than run here, so it executes later on the handler's
        // thread, after this callback returns.
        MiCommplatform.MainHandler.post(new ToastTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity miMsgEntity) {
        if (PatchProxy.a(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).a) {
            return;
        }
        // Logging happens before the null check, so a null message is still logged, with "null"
        // appended by string concatenation.
        Logger.d(MiCommplatform.TAG, StringDecoder.timer(new byte[]{}, 201) + miMsgEntity);
        if (miMsgEntity == null) {
            return;
        }
        try {
            // The previous marquee is cleared before the new one is shown, so a new message
            // replaces any text still scrolling; messages without marquee text leave the current
            // marquee alone.
            if (miMsgEntity.getMarqueeMsg() != null && !this.paused) {
                MiMsgManager.getInstance().clearMarquee();
                MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
            }
            // The red point follows each message's flag, so a later message without the flag hides
            // a point shown earlier.
            if (miMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showRedPoint();
            } else {
                MiFloatManager.getInstance().hideRedPoint();
            }
            FloatMenuManager.getInstance().updateMessage(miMsgEntity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, StringDecoder.timer(new byte[]{}, 120) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).a) {
            Logger.d(MiCommplatform.TAG, StringDecoder2.client(new byte[]{}, 191));
            try {
                // Clearing the flag here means a stop that follows a pause does not leave marquees
                // blocked for the next session.
                this.paused = false;
                MiFloatManager.getInstance().dismiss();
                ContextUtils.release(MiCommplatform.sApplication);
            } catch (Exception e) {
                Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).a) {
            Logger.d(MiCommplatform.TAG, StringDecoder2.client(new byte[]{}, 22));
            try {
                // The flag is set before the window calls, so it stays true even if pausing or
                // hiding the marquee throws.
                this.paused = true;
                MiFloatManager.getInstance().pauseMarquee();
                MiFloatManager.getInstance().hide();
            } catch (Exception e) {
                Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
            }
        }
    }
}
