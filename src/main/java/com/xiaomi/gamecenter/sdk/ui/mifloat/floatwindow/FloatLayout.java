package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.widget.FrameLayout;

/** The screen-sized layer over the game that holds the float button; touches beside the button reach the game. */
public class FloatLayout extends FrameLayout {
    private final FloatRect bounds = new FloatRect();

    public FloatLayout(Context context) {
        super(context);
    }

    /** The insets the system bars leave on the screen, as the manager measured them. */
    public void updateBounds(FloatRect rect) {
        bounds.left = rect.left;
        bounds.top = rect.top;
        bounds.right = rect.right;
        bounds.bottom = rect.bottom;
    }

    public FloatRect getBounds() {
        return bounds;
    }
}
