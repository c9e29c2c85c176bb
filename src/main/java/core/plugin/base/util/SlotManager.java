package core.plugin.base.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import core.plugin.util.util.base.ActivityHolder;

/** The plugin framework's named slots over the activity in front: a small frame at the screen's left edge. */
public final class SlotManager {

    /** Side of a slot, in dp. */
    static final int SLOT_DP = 48;

    private static final SlotManager INSTANCE = new SlotManager();

    private final Map<String, FrameLayout> slots = new HashMap<>();

    private SlotManager() {}

    public static SlotManager get() {
        return INSTANCE;
    }

    /** The slot named {@code name} on the activity in front, made on first use; null without an activity. */
    public FrameLayout createLayout(String name) {
        Activity activity = ActivityHolder.get().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FrameLayout slot = slots.get(name);
        if (slot != null && slot.getContext() == activity && slot.getParent() != null) {
            return slot;
        }
        slot = new FrameLayout(activity);
        int size = (int) (SLOT_DP * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        activity.addContentView(slot, params);
        slots.put(name, slot);
        return slot;
    }
}
