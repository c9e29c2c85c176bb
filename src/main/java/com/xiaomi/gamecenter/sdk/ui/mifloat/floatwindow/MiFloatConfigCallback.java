/*
 * Orientation and configuration changes the manager forwards; the mode methods get the display
 * width in pixels.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Screen changes the float button follows. */
public interface MiFloatConfigCallback {
    void onPortraitMode(int portWidth);

    void onLandscapeMode(int landWidth);

    void onConfigurationChanged(Configuration newConfig);
}
