package ad.sdk.page.holder;

import android.view.View;

/** A template ad put into its page container: the view that holds it. */
public class RenderedTemplate {
    private final View view;

    public RenderedTemplate(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
