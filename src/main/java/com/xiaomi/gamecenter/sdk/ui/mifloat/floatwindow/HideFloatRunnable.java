/*
 * Closes the float menu. It detaches the background and content views, clears the stored content
 * view and the menu-showing flag, and also removes the float view itself when closeFloat is set.
 * If the float is still showing afterwards, the float view is restored. Exceptions are logged with
 * their stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;

public class HideFloatRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	/**
	 * When true, run removes the float view as well as the menu.
	 */
	public final boolean closeFloat;
	public HideFloatRunnable(MiFloatManager floatManager, boolean closeFloat) {
		this.floatManager = floatManager;
		this.closeFloat = closeFloat;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		try {
			ViewUtils.removeFromParent(MiFloatManager.getBackgroundView(floatManager));
			ViewUtils.removeFromParent(MiFloatManager.getContentView(floatManager));
			MiFloatManager.setContentView(floatManager, null);
			MiFloatManager.setMenuShowing(floatManager, false);
			if (closeFloat) {
				MiFloatManager.removeFloatView(floatManager);
			}
			if (MiFloatManager.isFloatShowing(floatManager)) {
				MiFloatManager.mFloatView.restore();
			}
		} catch (Exception e) {
			Logger.e(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 143)
					+ Logger.getStackTraceString(e));
		}
	}
}
