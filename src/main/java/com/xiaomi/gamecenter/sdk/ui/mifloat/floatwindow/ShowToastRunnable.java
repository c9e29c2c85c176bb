/*
 * Shows a long toast with a decoded message, using the context held by the manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

public class ShowToastRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public ShowToastRunnable(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Toast.makeText needs a Looper on the calling thread, so this runnable must run on such a
		// thread, for example the main thread.
		Toast.makeText(MiFloatManager.getContext(floatManager), StringDecoder2.decode(new byte[]{}, 103), Toast.LENGTH_LONG).show();
	}
}
