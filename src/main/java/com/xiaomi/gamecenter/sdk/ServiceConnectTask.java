/*
 * Performs the handshake with a freshly bound IGameCenterSDK off the main thread and records the
 * outcome in the owning SDKConnection. ConnServiceNew's return code selects the outcome: 0
 * registers the callback and stores the service, while 2 and every other code report an error.
 * Those error reports prefer the service's last connect error when one exists. On every outcome a
 * pending connect latch is released, and non-zero outcomes then trigger failure handling.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class ServiceConnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkServiceConnection owner;
    public final IGameCenterSDK sdk;

    public ServiceConnectTask(SdkServiceConnection owner, IGameCenterSDK sdk) {
        this.owner = owner;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], void.class).isSupported) {
            return;
        }
        // Starts at -1 so an exception before ConnServiceNew returns still counts as a failure in
        // finally.
        int connservice = -1;
        try {
            MiAppInfo.sServiceVerCode = SDKConnection.getVersionCode(SDKConnection.getContext(owner.sdkConnection), AppInfoHelper.hostPackageName);
            connservice = this.sdk.ConnServiceNew(SDKConnection.getAppInfo(owner.sdkConnection), SDKConnection.getClientInfo(owner.sdkConnection));
            ErrorInfo mErrorInfo;
            // The callback is registered before the service is stored, and both happen before
            // finally releases the latch.
            if (connservice == 0) {
                this.sdk.registCallback(SDKConnection.getCallback(owner.sdkConnection), SDKConnection.getClientInfo(owner.sdkConnection));
                SDKConnection.setService(owner.sdkConnection, this.sdk);

            } else if (connservice == 2) {
                mErrorInfo = this.sdk.getLastConnectError(SDKConnection.getAppInfo(owner.sdkConnection).getAppId());
                if (mErrorInfo == null) {
                    owner.sdkConnection.onConnectDenied();
                } else {
                    owner.sdkConnection.onConnectError(mErrorInfo);
                }
            } else {
                mErrorInfo = this.sdk.getLastConnectError(SDKConnection.getAppInfo(owner.sdkConnection).getAppId());
                if (mErrorInfo == null) {
                    owner.sdkConnection.onConnectRefused();
                } else {
                    owner.sdkConnection.onConnectError(mErrorInfo);
                }
            }
            Log.i(StringDecoder.timer(new byte[]{}, 187), StringDecoder.timer(new byte[]{}, 31) + connservice);
        } catch (Exception e2) {
            connservice = -1;
            Logger.e(StringDecoder2.client(new byte[]{}, 85), Logger.getStackTraceString(e2));
        } finally {
            // The latch is counted down on success, failure and exception alike, so a waiter is
            // released on every outcome. Failure handling runs only after that release.
            if (SDKConnection.getConnectLatch(owner.sdkConnection) != null) {
                SDKConnection.getConnectLatch(owner.sdkConnection).countDown();
            }
            if (connservice != 0) {
                SDKConnection.handleConnectFailure(owner.sdkConnection);
            }
        }
    }

}
