package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** The game's listener for the SDK's init: the modules that failed and a code (0 = all up). */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> failedModules, int code);

    void onMiSplashEnd();
}
