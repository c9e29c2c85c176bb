/*
 * Re-adds the float layout to the root layout at full screen size. It removes the layout from the
 * root, detaches it from any other parent, and adds it back sized to the screen rect. It then
 * pushes the manager's bounds to the layout and schedules message 1008 on the handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;

public class ReattachFloatRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public ReattachFloatRunnable(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}
	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		MiFloatManager.getRootLayout(floatManager).removeView(
				MiFloatManager.getFloatLayout(floatManager));
		ViewGroup.LayoutParams containParams = new ViewGroup.LayoutParams(floatManager.screenRect.width, floatManager.screenRect.height);
		// removeView only detaches the layout from the root. If another parent still holds it,
		// addView would throw IllegalStateException, so it is detached from that parent first.
		if(MiFloatManager.getFloatLayout(floatManager).getParent()!=null){
			Logger.e(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 135));
			ViewUtils.removeFromParent(MiFloatManager.getFloatLayout(floatManager));
		}
		MiFloatManager.getRootLayout(floatManager).addView(MiFloatManager.getFloatLayout(floatManager), containParams);
		MiFloatManager.getFloatLayout(floatManager).updateBounds(MiFloatManager.getBounds(floatManager));
		// Dropping any pending 1008 first means repeated reattaches leave a single message, due
		// 500 ms after the last one.
		MiFloatManager.getHandler(floatManager).removeMessages(1008);
		MiFloatManager.getHandler(floatManager).sendEmptyMessageDelayed(1008, 500L);
	}
}
