/*
 * A background step that runs after sign-in and copies the platform's account properties into the
 * float button's config.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigManager;

/** After a sign-in, hands the account's properties to the float button's config. */
public class LoginAccountTask implements Runnable {
    public final LoginTask loginTask;
    public final MiAccountInfo account;

    public LoginAccountTask(LoginTask loginTask, MiAccountInfo account) {
        this.loginTask = loginTask;
        this.account = account;
    }

    @Override
    public void run() {
        MilinkAccountProps props = MiCommplatform.getInstance().getMilinkAccountProps();
        // Reference check against the current account. If the player signed out or switched
        // accounts before this ran, the task for the old account does nothing.
        if (props != null && account == MiCommplatform.getInstance().getMiAccountInfo()) {
            FloatConfigManager.getInstance().setMilinkAccountProps(props);
        }
    }
}
