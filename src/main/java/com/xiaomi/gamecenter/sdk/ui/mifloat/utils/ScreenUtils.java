/*
 * Bar sizes come from the platform's dimension resources, looked up by name. Whether a bar is
 * shown or laid under comes from the activity window's flags and its decor view's system UI
 * visibility. For a context that is not an Activity, both flag sets read as 0. Such a context
 * therefore never counts as full screen, and its navigation bar counts as shown whenever the
 * dimension resource is nonzero.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

/** The system bars around the screen the float button is shown on (sizes in pixels). */
public final class ScreenUtils {
    private ScreenUtils() {}

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        // A resource that is not there gives id 0, which this turns into a size of 0 instead of an
        // exception.
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    private static int windowFlags(Context context) {
        return context instanceof Activity ? ((Activity) context).getWindow().getAttributes().flags : 0;
    }

    private static int uiVisibility(Context context) {
        return context instanceof Activity ? ((Activity) context).getWindow().getDecorView().getSystemUiVisibility() : 0;
    }

    /** The status bar's thickness. */
    public static int getStatusBarWidth(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** The navigation bar's height where it is shown, else 0. */
    public static int getActualNavigationBarHeight(Context context) {
        return isNavigationBarShown(context) ? getNavigationBarHeight(context) : 0;
    }

    /** The status bar's height where it is shown, else 0. */
    public static int getActualStatusBarHeight(Context context) {
        return isFullScreen(context) ? 0 : getStatusBarWidth(context);
    }

    public static boolean isUnderLayStatusBar(Context context) {
        // Either the no-limits window flag or the layout-fullscreen visibility flag alone is
        // enough to return true. A context that is not an Activity always gives false.
        return (windowFlags(context) & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0
                || (uiVisibility(context) & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static boolean isUnderLayNavigationBar(Context context) {
        return (uiVisibility(context) & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
    }

    public static boolean isFullScreen(Context context) {
        return (windowFlags(context) & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (uiVisibility(context) & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    public static boolean isNavigationBarShown(Context context) {
        // A device with no navigation bar dimension reports no bar even when the hide flag is
        // clear. Otherwise the hide-navigation flag alone decides.
        return getNavigationBarHeight(context) > 0 && (uiVisibility(context) & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }
}
