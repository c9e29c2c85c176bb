package ad.sdk.splash.core;

import android.app.Activity;
import android.widget.FrameLayout;

/** Where a splash is shown (ad.sdk.model.bean.AdViewHolder). */
public interface SplashHolder {
    Activity getActivity();

    void attachContainer(FrameLayout container, String tag);
}
