package ad.sdk.core.common.view;

import android.view.LayoutInflater;
import android.view.View;

import app.core.common.shared.lifecycle.ActivityHolder;

/** Inflates a layout of the app by id; no layout (0) gives null. */
public class LayoutLoader {
    private static final LayoutLoader INSTANCE = new LayoutLoader();

    public static LayoutLoader getInstance() {
        return INSTANCE;
    }

    public View inflate(int layoutId, boolean attach) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(ActivityHolder.context()).inflate(layoutId, null, attach);
    }
}
