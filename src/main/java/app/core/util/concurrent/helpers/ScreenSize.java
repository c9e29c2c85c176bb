/*
 * Wraps a Context and reads the current display width in pixels from its resources on each call;
 * get makes a new wrapper every time.
 */
package app.core.util.concurrent.helpers;

import android.content.Context;

/** The screen's size, for sizing dialogs. */
public final class ScreenSize {

    private final Context context;

    private ScreenSize(Context context) {
        this.context = context;
    }

    public static ScreenSize get(Context context) {
        return new ScreenSize(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
