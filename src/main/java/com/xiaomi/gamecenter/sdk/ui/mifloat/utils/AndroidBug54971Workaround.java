/*
 * A global layout listener compares the root view's full height with the bottom of the window's
 * visible frame after each layout pass. Call start to register it and stop to remove it.
 * keyboardHeight keeps the last height reported, so a shown call fires only when the covered
 * height changes, and a hidden call fires once, passing the height that was last reported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard comes up over a view tree and goes again (from its visible height). */
public class AndroidBug54971Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private final View root;
    private final OnKeyboardChangeListener listener;
    private int keyboardHeight;

    public AndroidBug54971Workaround(View root, OnKeyboardChangeListener listener) {
        this.root = root;
        this.listener = listener;
    }

    public void start() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int full = root.getRootView().getHeight();
        // This is the number of pixels below the visible frame. With a 2000-pixel root and a
        // visible bottom of 1200, the 800 covered pixels exceed the 500 threshold and count as a
        // keyboard.
        int covered = full - visible.bottom;
        if (covered > full / 4) {
            if (covered != keyboardHeight) {
                keyboardHeight = covered;
                listener.onKeyboardShown(covered);
            }
        } else if (keyboardHeight > 0) {
            int height = keyboardHeight;
            keyboardHeight = 0;
            listener.onKeyboardHidden(height);
        }
    }
}
