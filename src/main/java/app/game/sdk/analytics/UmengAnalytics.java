/*
 * Starts Umeng game analytics once per process and sends events to MobclickAgent with a common set
 * of device fields. initAnalytics should run first, because it records the start time that
 * buildEventParams measures from. Each event map starts from buildBaseParams, then gains the
 * milliseconds since init and a seconds value capped at 40, and may take caller entries on top.
 * sendEvent then layers the device fields once more through toUmengParams before handing the map
 * to the SDK.
 */
package app.game.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.common.common.util.util.TextDecoder;
import app.game.common.util.util.StringDecoder2;
import app.dispatch.PayBaseManager.codec.util.AdRequest;
import app.core.common.base.util.Logger2;
import app.game.common.common.util.ProcessStart;
import app.game.common.common.util.ActivityHolder;

/**
 * 友盟统计初始化与事件上报
 */
public class UmengAnalytics {

	public static final String scaleType = 
			StringDecoder2.decode(new byte[]{}, 234);

	/**
	 * Wall time of the first initAnalytics call, the base for the elapsed-milliseconds field of
	 * each event.
	 */
	private static long addToLong = 0L;

	/**
	 * Becomes true on the first initAnalytics call and is never reset, so only that call
	 * configures the SDK.
	 */
	private static boolean timer = false;

	/**
	 * Holds the Wi-Fi SSID that trackEvent reads for one particular event id.
	 */
	private static String loadedAds = "";
	
	public static void initAnalytics(Context context) {
		// 只初始化一次
		if(timer) {
			return;
		}

		timer = true;
		addToLong = System.currentTimeMillis();
        UMGameAgent.init(context);
        
        // App key and channel are read through AdRequest.getMetaData, and the device id is also
        // handed to Logger2 as a property.
        String APP_KEY = AdRequest.getMetaData(context, StringDecoder2.decode(new byte[]{}, 49));
        String CHANNEL = AdRequest.getMetaData(context, StringDecoder2.decode(new byte[]{}, 56));
		String DEVICE_ID = DeviceInfo.getDeviceId();

		Logger2.putProperty(
				TextDecoder.decode(new byte[]{}, 86),
				TextDecoder.decode(new byte[]{}, 112) + DEVICE_ID);

		UMConfigure.init(context, APP_KEY, DEVICE_ID, UMConfigure.DEVICE_TYPE_PHONE, CHANNEL);
        
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        
        // Selects the SDK's legacy manual page-collection mode, so page views are not collected
        // automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
	}

	private static HashMap<String, Object> buildEventParams(
			String evtId,
			int reservedLength
	) {
		HashMap<String, Object> params = buildBaseParams(null);

		// Elapsed milliseconds since initAnalytics, narrowed to int; a negative result, as after
		// the wall clock is set back, is sent as 0.
		int millis = (int)(System.currentTimeMillis() - addToLong);
		if(millis<0) {
			millis = 0;
		}

		params.put(StringDecoder2.decode(new byte[]{}, 205), millis);

		// A length of 0 means none was given, so the process age in seconds is used instead: a
		// process started 95 s ago gives 95, which the next branch caps.
		if(reservedLength==0) {
			reservedLength = (int)((System.currentTimeMillis() - ProcessStart.timeMillis()) / 1000);
		}

		// 超过 40 按 40 上报
		if(reservedLength>40) {
			params.put(
					StringDecoder2.decode(new byte[]{}, 101),
					40);
			params.put(
					TextDecoder.decode(new byte[]{}, 93),
					"" + 40);
			params.put(
					StringDecoder2.decode(new byte[]{}, 184),
					StringDecoder2.decode(new byte[]{}, 22)
			);
		} else {
			params.put(
					TextDecoder.decode(new byte[]{}, 224),
					reservedLength
			);
			params.put(
					StringDecoder2.decode(new byte[]{}, 154),
					"" + reservedLength
			);
		}

		return params;
	}

	public static void sendEvent(String evtId, Map<String, Object> params) {
		Log.i(
				StringDecoder2.decode(new byte[]{}, 196),
				TextDecoder.decode(new byte[]{}, 250) + evtId + TextDecoder.decode(new byte[]{}, 162) + params
		);
		// Uses the front activity, else the application context; with neither, the event is
		// dropped after the log line.
		Context context = ActivityHolder.getActivity().getContext();
		if(context==null) {
			return;
		}
		// A null map is sent as a plain event, without the device fields.
		if(params != null){
			MobclickAgent.onEventObject(context, evtId, toUmengParams(params));
		} else {
			MobclickAgent.onEvent(context, evtId);
		}
	}

	/**
	 * Model and OS version are always added, serial and device name only when non-empty; extra
	 * entries are copied last, so they replace a base key of the same name.
	 */
	public static HashMap<String, Object> buildBaseParams(Map<String, String> additionParams) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder2.decode(new byte[]{}, 120), DeviceInfo.getModel());
		if(!TextUtils.isEmpty(DeviceInfo.getSerial())) {
			params.put(TextDecoder.decode(new byte[]{}, 199), DeviceInfo.getSerial());
		}
		if(!TextUtils.isEmpty(DeviceInfo.getDeviceName())) {
			params.put(StringDecoder2.decode(new byte[]{}, 166), DeviceInfo.getDeviceName());
		}
		params.put(TextDecoder.decode(new byte[]{}, 64), DeviceInfo.getOsVersion());

		if(additionParams != null) {
			for(String key : additionParams.keySet()) {
				params.put(key, additionParams.get(key));
			}
		}
		return params;
	}

	public static HashMap<String, Object> toUmengParams(
			Map<String, Object> params
	) {
		// Adds the same device fields as buildBaseParams but under its own keys; the caller's
		// entries are copied after them and win on a clash.
		HashMap<String, Object> umengParams = new HashMap<>();

		umengParams.put(
				TextDecoder.decode(new byte[]{}, 161),
				DeviceInfo.getModel()
		);
		if(!TextUtils.isEmpty(DeviceInfo.getSerial())) {
			umengParams.put(
					StringDecoder2.decode(new byte[]{}, 17),
					DeviceInfo.getSerial()
			);
		}
		if(!TextUtils.isEmpty(DeviceInfo.getDeviceName())) {
			umengParams.put(
					StringDecoder2.decode(new byte[]{}, 37),
					DeviceInfo.getDeviceName()
			);
		}
		umengParams.put(
				TextDecoder.decode(new byte[]{}, 106),
				DeviceInfo.getOsVersion()
		);

		if(params != null) {
			for(String key : params.keySet()) {
				umengParams.put(key, params.get(key));
			}
		}

		return umengParams;
	}

	public static void trackEvent(String evtId) {
		// Only this one event id records the SSID; every id is then sent with the standard
		// parameters.
		if(TextDecoder.decode(new byte[]{}, 255).equals(evtId)) {
			loadedAds = DeviceInfo.getWifiSsid();
		}

		sendEvent(evtId, buildEventParams(evtId, 0));
	}

	public static void sendEventWithParams(
			String evtId,
			Map<String, Object> params
	) {
		// Caller entries are applied after the standard ones and replace any entry with the same
		// key.
		HashMap<String, Object> eventParams = buildEventParams(evtId, 0);
		if(params != null) {
			eventParams.putAll(params);
		}

		sendEvent(evtId, eventParams);
	}

	/**
	 * A nonzero length replaces the process age and is still capped at 40 by buildEventParams; 0
	 * falls back to the process age.
	 */
	public static void trackTimed(String evtId, int length) {
		Log.i(
				StringDecoder2.decode(new byte[]{}, 190),
				TextDecoder.decode(new byte[]{}, 199) + evtId
		);

		sendEvent(evtId, buildEventParams(evtId, length));
	}
}
