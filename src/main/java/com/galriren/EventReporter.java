/*
 * Reports app analytics events to Umeng through MobclickAgent and purchases through UMGameAgent,
 * as an AnalyticsPlatform subclass. onEvent maps the api name to a suffix and copies the caller's
 * params, turning some values into integers. It then adds package, version and account fields from
 * Root, builds the map with AnalyticsHelper and sends one or two events. The lifecycle, session
 * and account hooks are empty, and initialize only registers AnalyticsHelper.
 */
package com.galriren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sdk.analytics.analytics.AnalyticsPlatform;
import app.core.common.base.util.Logger2;
import sdk.analytics.support.helper.AnalyticsHelper;
import sdk.common.common.util.util.StringDecoder;
import sdk.common.common.util.util.StringDecoder2;

import com.runtime.Root;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

public class EventReporter extends AnalyticsPlatform {

	private static final String NO_VALUE = null;

	/**
	 * Both api and params must be non-null, since api.equals and params.keySet are called on them
	 * directly.
	 */
	@Override
	public void onEvent(Context context, String api, HashMap<String, String> params) {
		Logger2.log(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 155) + api);
		HashMap<String, Object> data = new HashMap<>();
		// An api that matches none of the six constants keeps this empty suffix, so the event is
		// sent once under the raw api name.
		String eventSuffix = "";
		if (api.equals(StringDecoder.decode(new byte[]{}, 241))) {
			eventSuffix = StringDecoder.decode(new byte[]{}, 161);
		} else if (api.equals(StringDecoder.decode(new byte[]{}, 243))) {
			eventSuffix = StringDecoder2.decode(new byte[]{}, 139);
		} else if (api.equals(StringDecoder2.decode(new byte[]{}, 157))) {
			eventSuffix = StringDecoder.decode(new byte[]{}, 240);
		} else if (api.equals(StringDecoder2.decode(new byte[]{}, 153))) {
			eventSuffix = StringDecoder2.decode(new byte[]{}, 152);
		} else if (api.equals(StringDecoder2.decode(new byte[]{}, 32))) {
			eventSuffix = StringDecoder.decode(new byte[]{}, 167);
		} else if (api.equals(StringDecoder2.decode(new byte[]{}, 224))) {
			eventSuffix = StringDecoder2.decode(new byte[]{}, 54);
		}
		Iterator<String> it = params.keySet().iterator();
		String key, value;
		while (it.hasNext()) {
			key = it.next();
			// This key is left out of the payload; the same StringDecoder2 constant is also one of
			// the api values tested above.
			if (StringDecoder2.decode(new byte[]{}, 32).equals(key)) {
				continue;
			}
			value = params.get(key);
			// Matching keys are reported as integers when their value parses as one
			if (key.contains(StringDecoder2.decode(new byte[]{}, 151)) && !TextUtils.isEmpty(value)) {
				try {
					// Integer.valueOf accepts only whole numbers in int range, so "42" is stored
					// as 42 while "4.2" or "3000000000" fall through and stay text.
					data.put(key, Integer.valueOf(value));
					continue;
				} catch (Exception e) {
					// not a number: stored as text below
				}
			}
			data.put(key, value);
		}
		// These fixed fields are written after the params loop, so they replace any caller param
		// that uses the same key.
		data.put(StringDecoder.decode(new byte[]{}, 30), Root.getPackageName());
		data.put(StringDecoder.decode(new byte[]{}, 143), Root.getVersionName());
		data.put(StringDecoder.decode(new byte[]{}, 178), Root.getVersionCode());
		// TextUtils.isEmpty treats null as empty, so account fields are sent only when Root has a
		// non-empty value.
		if (!TextUtils.isEmpty(Root.getAccountId())) {
			data.put(StringDecoder2.decode(new byte[]{}, 13), Root.getAccountId());
		}
		if (!TextUtils.isEmpty(Root.getAccountName())) {
			data.put(StringDecoder.decode(new byte[]{}, 196), Root.getAccountName());
		}
		Logger2.log(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 211) + api + StringDecoder.decode(new byte[]{}, 177) + eventSuffix + StringDecoder2.decode(new byte[]{}, 30) + data.toString());
		HashMap<String, Object> eventParams = AnalyticsHelper.build(data);

		if (eventSuffix.length() > 0) {
			// Only these three api values get an extra event; a param missing from the map is
			// concatenated into the name as "null".
			if (api.equals(StringDecoder2.decode(new byte[]{}, 125)) || api.equals(StringDecoder2.decode(new byte[]{}, 92)) || api.equals(StringDecoder2.decode(new byte[]{}, 248))) {
				MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 102) + params.get(StringDecoder2.decode(new byte[]{}, 113)) + StringDecoder2.decode(new byte[]{}, 44) + eventSuffix, eventParams);
			}
			String eventLabel = params.get(StringDecoder.decode(new byte[]{}, 129));
			// When the suffix contains this text, a fixed label replaces the one taken from
			// params.
			if (eventSuffix.contains(StringDecoder2.decode(new byte[]{}, 187))) {
				eventLabel = StringDecoder2.decode(new byte[]{}, 219);
			}
			// This event goes out whenever a suffix was found, so the three apis above produce two
			// events per call.
			MobclickAgent.onEventObject(context, StringDecoder2.decode(new byte[]{}, 242) + params.get(StringDecoder.decode(new byte[]{}, 43)) + StringDecoder.decode(new byte[]{}, 113) + eventLabel + StringDecoder2.decode(new byte[]{}, 132) + eventSuffix, eventParams);
		} else {
			MobclickAgent.onEventObject(context, api, eventParams);
		}

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onSessionStart(Context context, String channel_id) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onAccountEvent(Context context, String api, String userid) {
	}

	@Override
	public void payWithCurrency(double cost, String item, int amount, double price, int payment) {
		// Passes the currency purchase straight to UMGameAgent with no checks or logging.
		UMGameAgent.pay(cost, item, amount, price, payment);
	}

	@Override
	public void payWithCoins(double coins, double price, int payment) {
		UMGameAgent.pay(coins, price, payment);
	}

	@Override
	public boolean initialize(Context context) {
		Logger2.log(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 24));
		AnalyticsHelper.register(context);
		// Returns true without checking whether registration succeeded.
		return true;
	}

	@Override
	public void onDestroy(Activity activity) {
	}
}
