/*
 * Focus listener tied to a MiVerifyActivity that only logs: when a view gains focus it writes an
 * error-level entry with a decoded tag and a decoded prefix followed by the view, and losing focus
 * does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strprotect.runtime.codec.cipher.impl.TextDecoder;

public class MiVerifyFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	public final MiVerifyActivity activity;

	public MiVerifyFocusListener(MiVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as Byte 1 or 0 for PatchProxy; when its result flag is set, the
        // method returns before any logging.
        if (PatchProxy.a(new Object[] { v, new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 1043, new Class[] { View.class, Boolean.TYPE }, Void.TYPE).a){  return;} else if (hasFocus) {
			Logger.e(TextDecoder.decode(new byte[] {}, 205), TextDecoder.decode(new byte[] {}, 21) + v);
		}
	}
}
