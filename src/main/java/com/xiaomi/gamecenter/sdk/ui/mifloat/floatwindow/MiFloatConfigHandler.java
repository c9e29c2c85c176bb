/*
 * Keeps the floating window's placement in step with screen orientation and configuration changes.
 * onPortraitMode sets manager.floatRect.top from navigation bar heights, and onLandscapeMode sets
 * floatRect.left from the float container's measured width or the status bar width.
 * onConfigurationChanged refreshes screen info, reworks the manager handler's message queue, snaps
 * the float to its current edge and refreshes an open menu. All three act on state held by
 * MiFloatManager: floatRect, its handler and the static mFloatView.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

public class MiFloatConfigHandler implements MiFloatConfigCallback {
    /**
     * Patch hook passed to PatchProxy.proxy at the top of each method; when the proxy reports the
     * call as supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Context context;

    public MiFloatConfigHandler(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onPortraitMode(int portWidth) {
        // Each method gives PatchProxy its own id, 1261 here, along with its argument values and
        // types.
        if (!PatchProxy.proxy(new Object[]{portWidth}, this, changeQuickRedirect, false, 1261,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 135));
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 72) + portWidth);
            int statusBarWidth = ScreenUtils.getStatusBarWidth(context);
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 37) +
                    statusBarWidth + StringDecoder2.decode(new byte[]{}, 196) + navigationBarHeight);
            ScreenUtils.isUnderLayStatusBar(context);
            ScreenUtils.isUnderLayNavigationBar(context);
            int actualNavigationBarHeight = ScreenUtils.getActualNavigationBarHeight(context);
            // Leave room for the navigation bar unless the screen is full screen
            if (!ScreenUtils.isFullScreen(context)) {
                // The top offset is the nominal bar height minus the height actually shown, so
                // nominal 120 with 120 shown gives 0, and 120 with 0 shown gives 120.
                manager.floatRect.top = navigationBarHeight - actualNavigationBarHeight;
            } else {
                // In full screen the whole nominal navigation bar height is reserved, whatever is
                // actually shown.
                manager.floatRect.top = navigationBarHeight;
            }
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 146) + manager
                    .floatRect);
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 139));
        }
    }

    @Override
    public void onLandscapeMode(int landWidth) {
        if (!PatchProxy.proxy(new Object[]{landWidth}, this, changeQuickRedirect, false, 1262,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 25));
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 157) + landWidth);
            int statusBarWidth = ScreenUtils.getStatusBarWidth(context);
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 38) +
                    statusBarWidth + StringDecoder.decode(new byte[]{}, 250) + navigationBarHeight);
            boolean isUnderLayStatusBar = ScreenUtils.isUnderLayStatusBar(context);
            boolean isUnderLayNavigationBar = ScreenUtils.isUnderLayNavigationBar(context);
            ScreenUtils.isNavigationBarShown(context);
            if (isUnderLayStatusBar || isUnderLayNavigationBar) {
                ScreenUtils.getActualNavigationBarHeight(context);
            }
            ScreenUtils.getActualStatusBarHeight(context);
            // The container can be null here, so its sizes are logged only when it exists; the
            // assignment below repeats the same null check.
            if (MiFloatManager.getFloatContainer(manager) != null) {
                Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 72) +
                        MiFloatManager.getFloatContainer(manager).getMeasuredHeight());
                Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 2) +
                        MiFloatManager.getFloatContainer(manager).getMeasuredWidth());
            }
            // A null container or a measured width of 0 (not yet measured) falls back to the
            // status bar width; otherwise the container's width is used, so a measured 1080 gives
            // left 1080.
            manager.floatRect.left = MiFloatManager.getFloatContainer(manager) == null ?
                    statusBarWidth : MiFloatManager.getFloatContainer(manager).getMeasuredWidth() > 0 ?
                    MiFloatManager.getFloatContainer(manager).getMeasuredWidth() :
                    statusBarWidth;
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 182) + manager
                    .floatRect);
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 65));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            // Screen info is refreshed before anything below lays out the float or the menu.
            MiFloatManager.updateScreenInfo(manager, context);
            if (MiFloatManager.isFloatShown(manager)) {
                // Pending 1000, 1012, 1003 and 1001 messages are dropped and 1002 is posted; the
                // removals target other codes, so the new 1002 stays queued.
                MiFloatManager.getHandler(manager).removeMessages(1000);
                MiFloatManager.getHandler(manager).removeMessages(1012);
                MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
                MiFloatManager.getHandler(manager).removeMessages(1003);
                MiFloatManager.getHandler(manager).removeMessages(1001);
                MiFloatManager.mFloatView.stopAnimation();
                // A float on the left edge posts 1009 and one on the right posts 1010; a float on
                // neither edge gets no edge message.
                if (MiFloatManager.mFloatView.isOnLeft()) {
                    MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
                } else if (MiFloatManager.mFloatView.isOnRight()) {
                    MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
                }

                MiFloatManager.updateFloatLayout(manager);
            }
            // The menu check is separate from the float check, so an open menu is refreshed even
            // when the float is not shown.
            if (MiFloatManager.isMenuOpened(manager)) {
                MiFloatManager.refreshMenu(manager);
            }
        }
    }

}
