/*
 * Completes a result that a waiting LoginResultTask reads. The answer is written into the shared
 * DataAction under a shared lock, and then the waiters are woken.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** Hands the login screen's answer to the waiting {@link LoginResultTask} and wakes it. */
public class LoginActionCallback implements ActionTransferUtils.Callback {
    public final LoginResultTask task;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;

    public LoginActionCallback(LoginResultTask task, ActionTransfor.DataAction action, byte[] lock) {
        this.task = task;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        // Writing under the lock the task shares makes the bundle and code visible together with
        // finished. A null data bundle leaves the earlier extras in place, but the code is still
        // set.
        synchronized (lock) {
            if (data != null) {
                action.bundle.putAll(data);
            }
            action.resultCode = resultCode;
            action.finished = true;
            lock.notifyAll();
        }
    }
}
