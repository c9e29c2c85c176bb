package ad.sdk.core.ad.holder;

import android.view.View;
import android.view.ViewGroup;

/** A native ad view's content and the id of its media view. */
public class AdViewHolder {
    public final ViewGroup content;
    public int viewId;

    public AdViewHolder(ViewGroup content) {
        this.content = content;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public View getMediaView() {
        return content.findViewById(viewId);
    }
}
