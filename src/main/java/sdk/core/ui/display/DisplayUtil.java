package sdk.core.ui.display;

import android.content.Context;

/** Display sizes: dp to pixels. */
public final class DisplayUtil {

    private DisplayUtil() {}

    // Converts a dp value to pixels, rounded to the nearest integer.
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
