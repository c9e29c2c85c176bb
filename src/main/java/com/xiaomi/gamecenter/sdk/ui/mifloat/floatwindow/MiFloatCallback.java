package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the float button tells its manager of the player's touches. */
public interface MiFloatCallback {
    void onTouchStart();

    void onPositionChanged(int x, int y);

    void onRevealFromEdge();

    void onFloatClick();

    void onHideGesture();

    void onTouchEnd();
}
