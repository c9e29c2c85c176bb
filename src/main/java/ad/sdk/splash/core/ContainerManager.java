/*
 * Gives callers a single shared instance whose onDestroy detaches the given container from its
 * parent through ViewUtils.
 */
package ad.sdk.splash.core;

import android.view.ViewGroup;

import ad.sdk.common.util.view.ViewUtils;

/** Takes a finished splash's container off the screen. */
public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public void onDestroy(ViewGroup container) {
        ViewUtils.detach(container);
    }
}
