/*
 * A startup task whose only work is logging: init and onCreate each pass a decoded message with
 * the instance's tag to Logger2.timer, and getPriority reports 0.
 */
package com.pelrilix;

import android.app.Application;
import android.content.Context;

import com.app.launch.StartupTask;

import sdk.internal.internal.common.common.StringDecoder;
import sdk.internal.internal.common.common.StringDecoder2;
import app.core.common.base.util.Logger2;

public class AppInitializer extends StartupTask {
    /**
     * Decoded once per instance and reused by both log calls.
     */
    public String tag = StringDecoder2.client(new byte[]{}, 43);

	@Override
	public void init(Application context, Context base) {
		Logger2.timer(tag,StringDecoder.timer(new byte[]{}, 73));
	}

	@Override
	public void onCreate(Application context) {
		Logger2.timer(tag,StringDecoder.timer(new byte[]{}, 8));
	}

	@Override
	public int getPriority() {
		return 0;
	}
}
