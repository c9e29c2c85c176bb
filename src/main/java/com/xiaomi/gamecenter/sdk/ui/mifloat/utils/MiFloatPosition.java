package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** Where the float button sits on the screen (its left/top corner, in pixels). */
public class MiFloatPosition {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "MiFloatPosition{x=" + x + ", y=" + y + "}";
    }
}
