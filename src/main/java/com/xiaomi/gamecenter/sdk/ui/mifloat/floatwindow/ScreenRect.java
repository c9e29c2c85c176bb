package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** The size of the screen the float button is on, in pixels. */
public class ScreenRect {
    public int width;
    public int height;
}
