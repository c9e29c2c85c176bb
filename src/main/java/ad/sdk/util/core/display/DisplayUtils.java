/*
 * Converts dp to rounded pixels; at density 1.5, 3 dp is 4.5, which rounds to 5.
 */
package ad.sdk.util.core.display;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
