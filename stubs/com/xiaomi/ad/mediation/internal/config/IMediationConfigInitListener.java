// Stand-in for the ad network mediation SDK (outside code): the SDK init callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int error);
}
