package ad.sdk.core.util.watch;

import android.widget.FrameLayout;

import ad.sdk.common.util.view.ViewUtils;

/** After a splash ends: its layout leaves the screen. */
public class SplashWatcher {
    public static void start(FrameLayout splashLayout) {
        ViewUtils.detach(splashLayout);
    }
}
