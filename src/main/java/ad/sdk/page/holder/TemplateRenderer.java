/*
 * Implements the NativeAdData renderer. show takes the holder's ad view, detaches it from any
 * parent, and adds it to the given container. It then passes the view, wrapped, to the listener
 * along with the click views and params.
 */
package ad.sdk.page.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.banner.view.model.NativeAdData;
import ad.sdk.common.util.view.ViewUtils;

/** Renders a loaded template ad: puts its template view into the page container, then tells the listener. */
public class TemplateRenderer implements NativeAdData.Renderer {

    public interface OnRenderedListener {
        void onRendered(RenderedTemplate template, List<View> views, FrameLayout.LayoutParams params);
    }

    private final AdViewHolder holder;
    private final OnRenderedListener listener;

    public TemplateRenderer(AdViewHolder holder, OnRenderedListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void show(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        View view = holder.getAdView();
        // With no ad view or no container, nothing is added and the listener is not called.
        if (view == null || container == null) {
            return;
        }
        // A view can have only one parent, so it is detached before the add.
        ViewUtils.detach(view);
        container.addView(view, params != null ? params : new FrameLayout.LayoutParams(-1, -2));
        // The listener gets the params as passed, null included, not the match-width default used
        // for the add.
        listener.onRendered(new RenderedTemplate(view), clickViews, params);
    }
}
