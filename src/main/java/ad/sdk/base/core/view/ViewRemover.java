/*
 * Detaches the given layout from its parent through ViewUtils.detach.
 */
package ad.sdk.base.core.view;

import android.widget.FrameLayout;

import ad.sdk.common.util.view.ViewUtils;

public class ViewRemover {
    public static void removeLayout(FrameLayout layout) {
        ViewUtils.detach(layout);
    }
}
