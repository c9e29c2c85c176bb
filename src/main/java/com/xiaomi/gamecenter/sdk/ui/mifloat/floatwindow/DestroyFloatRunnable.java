/*
 * Tears down the float by asking the MiFloatManager singleton to remove the float for the captured
 * manager's context and then to release itself. Any Throwable from either call is logged with its
 * stack trace instead of propagating.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;

public class DestroyFloatRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public DestroyFloatRunnable(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}

	@Override
	public void run() {
		// If PatchProxy reports method 1249 as supported, run returns here and neither teardown
		// call runs.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}

		try {
			MiFloatManager.getInstance().removeFloat(MiFloatManager.getContext(floatManager));
			MiFloatManager.getInstance().release();
		} catch (Throwable e) {
			Logger.e(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 57)
					+ Logger.getStackTraceString(e));
		}
	}
}
