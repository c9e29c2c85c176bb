// Stand-in for the anti-addiction module's anti-cheat manager: records that a player signed in.
package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

public class AntiCheatManager {
    private static final AntiCheatManager INSTANCE = new AntiCheatManager();
    public int logins;

    public static AntiCheatManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        logins++;
        Log.i("AntiCheatManager", "login #" + logins);
    }
}
