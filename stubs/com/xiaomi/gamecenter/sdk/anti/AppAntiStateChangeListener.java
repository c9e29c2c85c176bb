// Stand-in for the anti-addiction module's state types: the callback through which it asks the SDK whether the
// player passed the real-name check.
package com.xiaomi.gamecenter.sdk.anti;

public interface AppAntiStateChangeListener {

    interface AntiStateCallback {
        boolean isVerified();
    }
}
