/*
 * Click handler that turns the accelerometer feature on. It dismisses the dialog, fetches a
 * SensorManager from the manager's context and stores it on the manager, and registers the
 * manager's sensor listener on the first accelerometer found. It then writes true under a key in
 * private SharedPreferences and calls the optional dismiss callback. NeverShowClickListener later
 * reads the stored SensorManager to unregister the same listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;
import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

/**
 * Dismisses the dialog, registers the accelerometer listener and stores the setting as on.
 */
public class EnableSensorClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final Dialog dialog;
	public final MiFloatManager.DismissCallback dismissCallback;
	public EnableSensorClickListener(MiFloatManager floatManager, Dialog dialog, MiFloatManager.DismissCallback dismissCallback) {
		this.floatManager = floatManager;
		this.dialog = dialog;
		this.dismissCallback = dismissCallback;
	}

	@Override
	public void onClick(View v) {

		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}

		dialog.dismiss();
		// The SensorManager is stored on the manager before it is used. If getSystemService
		// returns null, registration and logging are skipped, but the preference is still written
		// below.
		MiFloatManager.setSensorManager(floatManager,
				(SensorManager) MiFloatManager.getContext(floatManager).getSystemService(StringDecoder2.decode(new byte[]{}, 84)));
		if (MiFloatManager.getSensorManager(floatManager) != null) {
			List<Sensor> gravitySensors = MiFloatManager.getSensorManager(floatManager).getSensorList(Sensor.TYPE_ACCELEROMETER);
			String message;
	        if (gravitySensors == null) {
	            message = StringDecoder2.decode(new byte[]{}, 67);
	        } else if (gravitySensors.size() != 0) {
		        // Only the first accelerometer in the list is used, at the SENSOR_DELAY_UI event
		        // rate. registerListener's boolean result is appended to the logged message.
		        boolean result = MiFloatManager.getSensorManager(floatManager).registerListener(MiFloatManager.getSensorListener(floatManager),
	        		    gravitySensors.get(0), SensorManager.SENSOR_DELAY_UI);
				message = StringDecoder.decode(new byte[]{}, 51) + result;
	        } else {
	            message = StringDecoder2.decode(new byte[]{}, 90);
			}
			Logger.e(message);
		}
		SharedPreferences.Editor editor = MiFloatManager.getContext(floatManager)
				.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 139), Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(StringDecoder2.decode(new byte[]{}, 147), true);
		// apply() writes asynchronously, so the dismiss callback can run before the value reaches
		// disk.
		editor.apply();
		if (dismissCallback != null) {
			dismissCallback.onDismiss();
		}
	}
}
