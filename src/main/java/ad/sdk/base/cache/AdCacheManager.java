package ad.sdk.base.cache;

import android.util.SparseArray;
import android.widget.FrameLayout;

import java.util.HashMap;

import ad.sdk.common.util.view.ViewUtils;

/** The layouts that shown ads put on the screen: by placement, and by the id of their task. */
public class AdCacheManager {

    private static AdCacheManager instance;

    private final HashMap<String, FrameLayout> byPlacement = new HashMap<>();
    private final SparseArray<FrameLayout> byId = new SparseArray<>();

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public void putLayout(String placement, int id, FrameLayout layout) {
        if (placement != null) {
            byPlacement.put(placement, layout);
        }
        byId.put(id, layout);
    }

    public FrameLayout findLayout(String placement) {
        return byPlacement.get(placement);
    }

    /** Takes the task's layout off the screen and forgets it. */
    public void remove(int id) {
        FrameLayout layout = byId.get(id);
        byId.remove(id);
        if (layout != null) {
            byPlacement.values().remove(layout);
            ViewUtils.detach(layout);
        }
    }
}
