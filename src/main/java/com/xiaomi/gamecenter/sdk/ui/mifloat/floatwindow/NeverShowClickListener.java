/*
 * Click handler that turns the accelerometer feature off. It writes false under a private
 * SharedPreferences key, unregisters the manager's sensor listener from the SensorManager stored
 * on the manager, dismisses the dialog and calls the optional dismiss callback. It is the
 * counterpart of EnableSensorClickListener, which writes true and registers the listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

/**
 * Stores the setting as off, unregisters the sensor listener and dismisses the dialog.
 */
public class NeverShowClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final Dialog dialog;
	public final MiFloatManager.DismissCallback dismissCallback;
	public NeverShowClickListener(MiFloatManager floatManager, Dialog dialog, MiFloatManager.DismissCallback dismissCallback) {
		this.floatManager = floatManager;
		this.dialog = dialog;
		this.dismissCallback = dismissCallback;
	}

	@Override
	public void onClick(View v) {

		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}

		SharedPreferences.Editor editor = MiFloatManager.getContext(floatManager)
				.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 227), Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(StringDecoder2.decode(new byte[]{}, 125), false);
		editor.apply();
		// The stored SensorManager stays null until something such as EnableSensorClickListener
		// sets it, and in that case unregistering is skipped.
		if (MiFloatManager.getSensorManager(floatManager) != null) {
			MiFloatManager.getSensorManager(floatManager).unregisterListener(MiFloatManager.getSensorListener(floatManager));
		}
		dialog.dismiss();
		if (dismissCallback != null) {
			dismissCallback.onDismiss();
		}
	}
}
