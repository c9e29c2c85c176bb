package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/** View-tree helpers of the float button. */
public final class ViewUtils {
    private ViewUtils() {}

    /** Takes {@code view} out of the layout it is in (nothing when it is in none). */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
