/*
 * Opens the float menu beside the float view. It resets handler messages and takes the menu size
 * from FloatMenuManager. From the float view's position and the screen rect it computes left and
 * top margins, then adds the background and content views to the root layout. It marks the menu as
 * showing, brings the float view to the top and reports the menu show. Exceptions only print a
 * stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;

public class ShowFloatViewRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final MiFloatView floatView;
	public final View contentView;
	public ShowFloatViewRunnable(MiFloatManager floatManager, MiFloatView floatView,
			View contentView) {
		this.floatManager = floatManager;
		this.floatView = floatView;
		this.contentView = contentView;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}

		try {
			// Pending 1000, 1012 and 1001 are dropped and 1000 is sent at once, so only this fresh
			// 1000 is queued from here.
			MiFloatManager.getHandler(floatManager).removeMessages(1000);
			MiFloatManager.getHandler(floatManager).removeMessages(1012);
			MiFloatManager.getHandler(floatManager).removeMessages(1001);
			MiFloatManager.getHandler(floatManager).sendEmptyMessage(1000);

			int viewWidth = FloatMenuManager.getInstance().getMenuWidth();
			int viewHeight = FloatMenuManager.getInstance().getMenuHeight();
			floatView.bringToTop();
			floatView.updateLocation();
			int screenX = floatView.getScreenX();
			int screenY = floatView.getScreenY();
			// sonWidth becomes the left margin. On the left side it stays the float view's width,
			// e.g. 120. On the right side, with screen 1080 and menu 600, it becomes
			// 1080-120-600=360, leaving 120 px at the right edge.
			int sonWidth = floatView.getViewWidth();
			floatView.getViewHeight();
			int screenWidth = floatManager.screenRect.width;
			int screenHeight = floatManager.screenRect.height;

			// on the right half the menu is placed left of the float view, otherwise right of it
			if (screenX + sonWidth / 2 >= screenWidth / 2 || floatView.isOnRightSide()) {
				sonWidth = screenWidth - sonWidth - viewWidth;
			}
			// With screen height 1920, screenY 1500 and menu height 600, 1920 <= 2100 holds. The
			// top margin becomes 1320, so the menu's bottom meets the screen edge.
			if (screenHeight <= screenY + viewHeight) { // 底部
				screenY = screenHeight - viewHeight;
			}

			ViewUtils.removeFromParent(contentView);
			FrameLayout.LayoutParams containParams = new FrameLayout.LayoutParams(
					viewWidth, viewHeight);
			containParams.leftMargin = sonWidth;
			containParams.topMargin = screenY;
			Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 120) + sonWidth
					+ StringDecoder.decode(new byte[]{}, 11)
					+ screenY);
			// add backgroundView 及contentView
			MiFloatManager.getRootLayout(floatManager).addView(MiFloatManager.getBackgroundView(floatManager));
			MiFloatManager.getRootLayout(floatManager).addView(contentView, containParams);
			MiFloatManager.setMenuShowing(floatManager, true);
			MiFloatManager.mFloatView.bringToTop();
			MiFloatDataReport.reportMenuShow();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
