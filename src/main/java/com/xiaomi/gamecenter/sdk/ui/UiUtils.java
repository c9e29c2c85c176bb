package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the SDK. */
public final class UiUtils {
    private UiUtils() {}

    /** {@code duration}: {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}. */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
