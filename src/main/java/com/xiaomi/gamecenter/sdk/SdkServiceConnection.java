/*
 * Receives bind and unbind notifications for the game-center service on behalf of one
 * SDKConnection. On connect it wraps the binder as IGameCenterSDK and hands the handshake to
 * ServiceConnectTask on a background executor, so no remote calls run inside the callback. On
 * disconnect it signals the change and sets the connection's stored service to null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SDKConnection sdkConnection;

    public SdkServiceConnection(SDKConnection sdkConnection) {
        this.sdkConnection = sdkConnection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // When PatchProxy reports the call supported, the callback returns early, and neither the
        // notification nor the handshake happens.
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 289,
                new Class[]{ComponentName.class, IBinder.class}, void.class).isSupported) {
            return;
        }
        Logger.i(StringDecoder2.client(new byte[]{}, 205), StringDecoder2.client(new byte[]{}, 221));
        // service 是跨进程传递过来的binder对象，需要用IGameCenterSDK.Stub.asInterface()
        // 方法转换成我们需要的类型。
        OSUtils.ROM rom = OSUtils.getRom();
        // On ROMs other than the one named here, the connection is told its state changed before
        // the handshake starts. On that ROM this notification is skipped on connect.
        if (!StringDecoder2.client(new byte[]{}, 132).equalsIgnoreCase(rom.name())) {
            this.sdkConnection.onConnectionChanged();
        }
        final IGameCenterSDK mService = IGameCenterSDK.Stub.asInterface(service);
        //新建线程使用service
        AppExecutors.getInstance().backgroundExecutor().execute(new ServiceConnectTask(this, mService));

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class},
                void.class).isSupported) {
            return;
        }
        this.sdkConnection.onConnectionChanged();
        SDKConnection.setService(this.sdkConnection, null);
        Logger.i(StringDecoder.timer(new byte[]{}, 61), StringDecoder.timer(new byte[]{}, 138));
    }
}
