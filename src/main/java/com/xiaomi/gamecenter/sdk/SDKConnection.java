/*
 * Keeps one process-wide link to the game service. bind stores the application context, app info
 * and a fresh latch, then starts binding. awaitConnection blocks a worker thread on that latch for
 * up to CONNECT_TIMEOUT_MS. setService and the onConnect* methods record the outcome in service,
 * connectState and lastError. Registered callbacks hear of success on the calling thread, and of
 * failure, timeout or a cancelled timeout on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.xiaomi.gamecenter.sdk.entry.ClientInfo;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's connection to the host app's game service: binds it, waits for the connect answer (with a timeout),
 * keeps the service and tells the registered callbacks how the connection went.
 */
public class SDKConnection {
    public static final String TAG = "SDKConnection";
    /** Setting (system property) naming the package that holds the game service; the host app by default. */
    public static final String SERVICE_PACKAGE_SETTING = "gamecenter.service.package";
    /**
     * Upper bound of the wait in awaitConnection; passing it posts onTimeout but does not unbind,
     * so a later answer still sets the state.
     */
    static final long CONNECT_TIMEOUT_MS = 10000;

    /** Connect states: 0 connected, else why not. */
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_REFUSED = 1;
    public static final int STATE_DENIED = 2;
    /**
     * The state before any answer and after disconnect; handleConnectFailure turns it into
     * STATE_REFUSED, so a failed bind reports 1, not -1.
     */
    public static final int STATE_NOT_CONNECTED = -1;

    public interface Callback {
        void connected(IGameCenterSDK service);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private static final SDKConnection INSTANCE = new SDKConnection();

    /**
     * Copy-on-write, so the loops below can run while callbacks are added or removed on another
     * thread; addCallback skips duplicates.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Handed to the service through getCallback; a logout from the service clears the global
     * signed-in flag and the stored account, and before the first bind it has no appInfo to clear.
     */
    private final IGameCenterSDKCallback serviceCallback = new IGameCenterSDKCallback.Stub() {
        @Override
        public void onAccountLogout() {
            MiCommplatform.IS_LOGGED_IN = false;
            if (appInfo != null) {
                appInfo.setAccount(null);
            }
        }
    };
    private Context context;
    private MiAppInfo appInfo;
    private ClientInfo clientInfo;
    private CountDownLatch connectLatch;
    private SdkServiceConnection serviceConnection;
    private volatile IGameCenterSDK service;
    /**
     * Volatile because it is written on the binding and main threads and read by the thread
     * blocked in awaitConnection.
     */
    private volatile int connectState = STATE_NOT_CONNECTED;
    private volatile ErrorInfo lastError;
    private volatile boolean waiting;

    private SDKConnection() {}

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    public static int getConnectState() {
        // A held service wins: while service is set the answer is 0, whatever connectState holds.
        return INSTANCE.service != null ? STATE_CONNECTED : INSTANCE.connectState;
    }

    public static int checkService() {
        return getConnectState();
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    /**
     * Non-null gives state 0 and calls each callback's connected directly on this thread; null
     * gives -1 and calls nobody.
     */
    public static void setService(SDKConnection connection, IGameCenterSDK service) {
        connection.service = service;
        connection.connectState = service != null ? STATE_CONNECTED : STATE_NOT_CONNECTED;
        if (service != null) {
            for (Callback callback : connection.callbacks) {
                callback.connected(service);
            }
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        return AppInfoHelper.getVersionCode(context, packageName);
    }

    public static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    public static ClientInfo getClientInfo(SDKConnection connection) {
        return connection.clientInfo;
    }

    public static IGameCenterSDKCallback getCallback(SDKConnection connection) {
        return connection.serviceCallback;
    }

    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }

    /**
     * Only an unexplained -1 becomes refused; a 1 or 2 set earlier by onConnectDenied,
     * onConnectRefused or onConnectError is kept.
     */
    public static void handleConnectFailure(SDKConnection connection) {
        if (connection.connectState == STATE_NOT_CONNECTED) {
            connection.connectState = STATE_REFUSED;
        }
        Logger.e(TAG, "connect failed, state " + connection.connectState);
        for (Callback callback : connection.callbacks) {
            onMain(callback::onConnectFailed);
        }
    }

    /**
     * The timeout and failure callbacks show dialogs: they run on the main thread. A dialog whose layout the SDK
     * names by a hidden name is not found: it stops there (logged), the game goes on.
     */
    private static void onMain(final Runnable call) {
        // Only Resources.NotFoundException is caught; any other exception from the callback
        // reaches the main looper.
        MiCommplatform.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                } catch (Resources.NotFoundException e) {
                    Logger.e(TAG, "dialog stopped at its layout: " + e.getMessage());
                }
            }
        });
    }

    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** The intent that finds the game service: its interface name, in the service package of the setting. */
    public static Intent serviceIntent() {
        // The action is the service interface descriptor, so the bind resolves to a service
        // declaring it inside the chosen package.
        Intent intent = new Intent(IGameCenterSDK.Stub.DESCRIPTOR);
        intent.setPackage(System.getProperty(SERVICE_PACKAGE_SETTING, AppInfoHelper.hostPackageName));
        return intent;
    }

    /** Binds the game service (call on the main thread); the answer arrives through {@link SdkServiceConnection}. */
    public boolean bind(Context context, MiAppInfo appInfo, String sdkVersion) {
        // The application context is kept, so disconnect later unbinds with the same context,
        // whichever activity started the bind.
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.clientInfo = new ClientInfo(context.getPackageName(), sdkVersion);
        // A new latch for each bind, so a wait after a rebind waits for this answer and not for a
        // latch that was already released.
        this.connectLatch = new CountDownLatch(1);
        this.lastError = null;
        if (service == null) {
            connectState = STATE_NOT_CONNECTED;
        }
        // One connection object is reused across binds, so disconnect unbinds the one that was
        // bound.
        if (serviceConnection == null) {
            serviceConnection = new SdkServiceConnection(this);
        }
        boolean bound;
        try {
            bound = this.context.bindService(serviceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
            bound = false;
        }
        // On failure the latch is released at once, so a waiter does not sit out the timeout. The
        // state then goes from -1 to 1 in handleConnectFailure.
        if (!bound) {
            connectState = STATE_NOT_CONNECTED;
            connectLatch.countDown();
            handleConnectFailure(this);
        }
        return bound;
    }

    /** Waits (off the main thread) for the connect answer; tells the callbacks of a timeout. */
    public int awaitConnection() {
        CountDownLatch latch = connectLatch;
        // If nothing has been bound yet, the current state is returned without waiting.
        if (latch == null) {
            return getConnectState();
        }
        try {
            waiting = true;
            // Released early by a failed bind or through getConnectLatch; otherwise, after 10000
            // ms, each callback's onTimeout is posted and the current state is returned.
            if (!latch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                for (Callback callback : callbacks) {
                    onMain(callback::onTimeout);
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the state is returned as after a
            // timeout, but onTimeout is not posted.
            Thread.currentThread().interrupt();
        } finally {
            waiting = false;
        }
        return getConnectState();
    }

    public ErrorInfo getLastError() {
        return lastError;
    }

    public void onPause() {
        Logger.d(TAG, "paused, state " + getConnectState());
    }

    public void disconnect() {
        // An unbind that throws is only logged; service and state are cleared either way.
        if (serviceConnection != null && context != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (RuntimeException e) {
                Logger.e(TAG, Logger.getStackTraceString(e));
            }
        }
        service = null;
        connectState = STATE_NOT_CONNECTED;
    }

    public void onLoginSuccess() {
        Logger.d(TAG, "login succeeded over the service");
    }

    /** The service came or went: a pending timeout no longer applies. */
    public void onConnectionChanged() {
        // onTimeoutCanceled is posted only while a thread is waiting in awaitConnection; otherwise
        // nothing happens.
        if (waiting) {
            for (Callback callback : callbacks) {
                onMain(callback::onTimeoutCanceled);
            }
        }
    }

    public void onConnectDenied() {
        connectState = STATE_DENIED;
    }

    public void onConnectRefused() {
        connectState = STATE_REFUSED;
    }

    public void onConnectError(ErrorInfo errorInfo) {
        lastError = errorInfo;
        // Code 2 maps to denied and any other code to refused; for example, code 5 gives state 1.
        connectState = errorInfo.getCode() == STATE_DENIED ? STATE_DENIED : STATE_REFUSED;
    }
}
