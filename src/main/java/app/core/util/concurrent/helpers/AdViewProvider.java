package app.core.util.concurrent.helpers;

import android.content.Context;

/** The screen's size, for sizing dialogs. */
public final class AdViewProvider {

    private final Context context;

    private AdViewProvider(Context context) {
        this.context = context;
    }

    public static AdViewProvider get(Context context) {
        return new AdViewProvider(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
