package ad.core.model.task;

import android.app.Activity;

/** Where a full-screen ad is shown (ad.sdk.model.bean.AdViewHolder). */
public interface AdShowContext {
    Activity getActivity();
}
