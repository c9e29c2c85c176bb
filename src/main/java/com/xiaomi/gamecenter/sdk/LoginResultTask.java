/*
 * Runs one login attempt and blocks the calling thread until it finishes. It starts the login
 * action keyed by MiClassKey.thirdKey through ActionTransferUtils, passing a DataAction whose
 * bundle carries the silent flag and the stored oaid, then waits on a private lock until
 * act.finished is true. It then reads the account and a duration from the bundle, records
 * statistics chosen by result code, and updates MiCommplatform's shared logged-in state and the
 * float window. Finally it hands the result code and account to the listener, except for codes
 * -15, -16 and -17 without an account, which restart login through MiCommplatform.miLogin instead.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.FlagStore;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigManager;

import strings.text.text.codec.codec.StringDecoder;
import strings.text.text.codec.codec.StringDecoder2;

public class LoginResultTask implements Runnable{

    /**
     * Copied into the request bundle, so the started action gets it rather than this class acting
     * on it.
     */
    public final boolean silentLogin;
    public final Activity activity;
    /**
     * Receives the final result on every path except the three early login restarts.
     */
    public final OnLoginProcessListener loginListener;

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginResultTask(boolean silent, Activity hostActivity, OnLoginProcessListener listener) {
        silentLogin = silent;
        activity = hostActivity;
        loginListener = listener;
    }

    @Override
    public void run() {
        // Hot-patch redirect: a loaded patch replaces this method body
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the attempt so shared state reads as logged out while login is in flight;
        // only the tail sets it true again, and only when an account came back.
        MiCommplatform.IS_LOGGED_IN = false;
        // A zero-length array used only as a monitor; the callback is given both this lock and act
        // so it can wake the waiting thread.
        final byte[] lock = new byte[0];
        final ActionTransfor.DataAction act = new ActionTransfor.DataAction();
        act.bundle.putBoolean(StringDecoder.decode(new byte[] {}, 215), silentLogin);
        String oaid = SDKAccountUtil.oaid;
        act.bundle.putString(StringDecoder2.decode(new byte[] {}, 91), oaid);
        Logger.e(StringDecoder.decode(new byte[] {}, 254), StringDecoder.decode(new byte[] {}, 164));
        // The flag is set before the action starts and cleared only after the wait ends, so it
        // spans the whole attempt.
        FlagStore.setFlag(MiClassKey.thirdKey);
        ActionTransferUtils.startAction(activity, MiClassKey.thirdKey, act, new LoginActionCallback(this, act, lock), true);
        // Block until the callback notifies the lock with the result
        synchronized (lock) {
            try {
                // Checking finished before each wait means a callback that completes before this
                // thread waits is not missed, and a spurious wakeup just waits again.
                while (!act.finished) {
                    lock.wait();
                }
            } catch (Exception e) {
            }
        }
        FlagStore.clearFlag(MiClassKey.thirdKey);
        MiAccountInfo accountInfo = act.bundle.getParcelable(StringDecoder2.decode(new byte[] {}, 1));
        int duration = act.bundle.getInt(StringDecoder.decode(new byte[] {}, 103));
        // Without an account, each restart code first calls setTouch(false), then returns early,
        // so the tail and the listener call are skipped.
        if(accountInfo == null) {
            if(act.resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, StringDecoder2.decode(new byte[] {}, 157));
                return;
            } else if(act.resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, StringDecoder2.decode(new byte[] {}, 29));
                return;
            } else if(act.resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            }

            // Any other code without an account records event 2047 and falls through to the tail,
            // which reports it.
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2047).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        } else if(act.resultCode == 0) {
            try {
                Logger.e(StringDecoder2.decode(new byte[] {}, 32), StringDecoder2.decode(new byte[] {}, 110) + activity.getPackageName() + StringDecoder.decode(new byte[] {}, 135) + act.resultCode);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // The duration is sent as the step text; if the bundle has no int under that key,
            // getInt returns 0 and the step is "0".
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(20).step(String.valueOf(duration)).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            OneTrackNumBean oneTrackNumBean2 = new OneTrackNumBean.Builder().num(2045).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean2);
            OneTrackNumBean oneTrackNumBean3 = new OneTrackNumBean.Builder().num(2100).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean3);
            // The account is stored before IS_LOGGED_IN becomes true and the float manager is told
            // about the login.
            MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
            FloatConfigManager.getInstance().setUserLevelAndVipInfo(null);
            MiCommplatform.IS_LOGGED_IN = true;
            MiFloatManager.getInstance().onLogin();
        } else if(act.resultCode == -12) {
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(10).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        } else {
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2046).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }

        // Runs on every path that did not restart login.
        MiCommplatform.getInstance().setTouch(false);
        if(accountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(StringDecoder.decode(new byte[] {}, 220), StringDecoder2.decode(new byte[] {}, 63));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(StringDecoder.decode(new byte[] {}, 158), StringDecoder2.decode(new byte[] {}, 7));
        }

        // The listener gets the raw result code, and the account may be null.
        loginListener.finishLoginProcess(act.resultCode, accountInfo);
    }
}
