package sdk.core.ui.StringDecoder.display;

import android.content.Context;

/** Display sizes: dp to pixels. */
public final class StringDecoder {

    private StringDecoder() {}

    // Converts a dp value to pixels, rounded to the nearest integer.
    public static int timer(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
