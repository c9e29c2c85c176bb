/*
 * Handles broadcasts whose action equals either of two decoded action strings, then logs one of
 * two decoded status labels, picking it by whether the action also equals a third decoded string;
 * every other action is ignored.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder;
import encoded.strings.strings.StringDecoder.StringDecoder.StringDecoder2;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 16))
                || action.equals(StringDecoder2.decode(new byte[]{}, 158))) {
            // Only this third comparison decides which label is logged, regardless of which of the
            // two accepted actions arrived.
            String status = action.equals(StringDecoder2.decode(new byte[]{}, 181))
                    ? StringDecoder2.decode(new byte[]{}, 94)
                    : StringDecoder2.decode(new byte[]{}, 116);
            Logger2.log(StringDecoder.decode(new byte[]{}, 238), status);
        }
    }
}
