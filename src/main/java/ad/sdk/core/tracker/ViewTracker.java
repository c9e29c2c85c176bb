/*
 * Keeps a weak set of native ad media views whose exposure is tracked. Views are held only weakly,
 * so a collected view drops out and no longer counts as tracked.
 */
package ad.sdk.core.tracker;

import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import app.core.common.base.util.Logger2;

/** Keeps the native ads' media views whose exposure is tracked. */
public class ViewTracker {
    private static final java.util.Set<View> TRACKED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void track(View view) {
        // Adding a view that is already in the set leaves a single entry.
        TRACKED.add(view);
        Logger2.d("ViewTracker", "tracking " + view);
    }

    public static boolean isTracked(View view) {
        return TRACKED.contains(view);
    }
}
