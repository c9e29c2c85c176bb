// Stand-in for the AIDL callback that the SDK registers with the host app's game service; the service tells
// it when the signed-in account is gone.
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGameCenterSDKCallback extends IInterface {

    void onAccountLogout() throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDKCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
