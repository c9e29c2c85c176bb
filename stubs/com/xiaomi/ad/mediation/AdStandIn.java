// Stand-in for the ad network mediation SDK (outside code): what the SDK does for every ad kind here,
// with no network: a load answers on the main thread through the listener (an error when the SDK was
// not initialised or no placement id is given), and a shown ad is a plain view (a coloured panel with a
// word, a close button) whose taps call back as the user's action would.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public final class AdStandIn {

    /** Tag of the ad's panel (tap = click) and of its close button. */
    public static final String TAG_AD = "mimo_ad";
    public static final String TAG_CLOSE = "mimo_close";
    /** How long a video plays, and a splash stays, before it ends by itself. */
    public static final long VIDEO_MILLIS = 15000L;
    public static final long SPLASH_MILLIS = 5000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {}

    public static void post(Runnable r) { MAIN.post(r); }

    public static void postDelayed(Runnable r, long ms) { MAIN.postDelayed(r, ms); }

    public static void cancel(Runnable r) { MAIN.removeCallbacks(r); }

    /** The error a load answers with, or null when it can be served. */
    public static MMAdError loadError(String placementId) {
        if (!MiMoNewSdk.isInitialized()) {
            return new MMAdError(MMAdError.LOAD_NOT_INIT, "sdk not initialised");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new MMAdError(MMAdError.LOAD_NO_PLACEMENT, "no placement id");
        }
        return null;
    }

    /** A plain ad: a coloured panel with a word (tap = click) and a close button with the given word. */
    public static FrameLayout adView(Context context, String word, int color, String closeWord,
                                     View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        TextView panel = new TextView(context);
        panel.setText(word);
        panel.setTextColor(Color.WHITE);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(color);
        panel.setTag(TAG_AD);
        panel.setOnClickListener(onClick);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(context);
        close.setText(closeWord);
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }

    /** Removes a shown ad view from its parent. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
