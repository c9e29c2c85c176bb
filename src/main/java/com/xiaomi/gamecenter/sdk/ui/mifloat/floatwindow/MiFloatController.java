/*
 * Turns float view callbacks into MiFloatManager actions. Touch start dismisses a shown menu,
 * resets and re-lays out the float and cancels pending 1003 and 1001 messages; touch end then
 * posts 1003 after 3000 ms unless the menu is shown, so the two bracket each gesture. A click
 * toggles the menu in NORMAL or DISABLE status and otherwise posts 1011. Reveal brings a hidden
 * float back from its edge, the hide gesture hides or locks the float, and every position change
 * is saved through FloatSettings.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import protect.runtime.strings.codec.impl.StringDecoder;

public class MiFloatController implements MiFloatCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public MiFloatController(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouchStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0],
                Void.TYPE).isSupported) {
            // The menu view can be null before it is first created, so both checks are needed
            // before dismissing.
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                manager.dismissMenu();
            }
            MiFloatManager.resetFloatState(manager);
            MiFloatManager.updateFloatLayout(manager);
            MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.stopAnimation();
        }
    }

    @Override
    public void onPositionChanged(int x, int y) {
        if (!PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 1257,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 214) + x
                    + StringDecoder.decode(new byte[]{}, 164) + y);
            // Each call saves a fresh MiFloatPosition under the host context, so the latest x and
            // y overwrite the previous ones.
            MiFloatPosition position = new MiFloatPosition();
            position.setX(x);
            position.setY(y);
            FloatSettings.savePosition(MiFloatManager.getHostContext(manager), position);
        }
    }

    @Override
    public void onRevealFromEdge() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0],
                Void.TYPE).isSupported) {
            MiFloatManager.getHandler(manager).removeMessages(1001);
            // Only LEFT_HIDE and RIGHT_HIDE slide back out; any other status leaves the view
            // alone, though pending 1001 is still cancelled.
            if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
                MiFloatManager.mFloatView.stopAnimation();
                MiFloatManager.mFloatView.showFromLeft();
            } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
                MiFloatManager.mFloatView.stopAnimation();
                MiFloatManager.mFloatView.showFromRight();
            }
        }
    }

    @Override
    public void onFloatClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0],
                Void.TYPE).isSupported) {
            MiFloatManager.markUserInteraction(manager);
            // NORMAL and DISABLE toggle the menu after cancelling 1003 and 1001, and return early.
            if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status
                    == MiFloatView.STATUS.DISABLE) {
                MiFloatManager.getHandler(manager).removeMessages(1003);
                MiFloatManager.getHandler(manager).removeMessages(1001);
                if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                    manager.dismissMenu();
                } else {
                    MiFloatManager.openMenu(manager);
                }
                return;
            }
            // Any other status, such as LEFT_HIDE, RIGHT_HIDE or NOTHING_CAN_DO, cancels pending
            // 1002 and posts 1011 instead of touching the menu.
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onHideGesture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0],
                Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 225));
            MiFloatManager.updateFloatLayout(manager);
            MiFloatManager.markUserInteraction(manager);
            // With the hide gesture disabled, the call only re-lays out the float and records the
            // interaction.
            if (MiFloatManager.isHideGestureEnabled(manager)) {
                if (FloatSettings.isHideEnabled(MiFloatManager.getHostContext(manager))) {
                    MiFloatManager.hideFloat(manager);
                    return;
                }
                // Hiding is not allowed: lock the float view
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                // NOTHING_CAN_DO is neither NORMAL nor DISABLE, so later clicks take the 1011 path
                // rather than opening the menu.
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showHideTip(manager);
            }

        }
    }

    @Override
    public void onTouchEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0],
                Void.TYPE).isSupported) {
            if (MiFloatManager.getMenuView(manager) == null || !MiFloatManager.getMenuView(manager).isShown()) {
                MiFloatManager.getHandler(manager).removeMessages(1003);
                // Removing first leaves a single pending 1003, so each touch end restarts the 3000
                // ms delay instead of stacking messages.
                MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
            }
        }
    }

}
