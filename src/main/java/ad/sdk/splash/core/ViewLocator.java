package ad.sdk.splash.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.core.common.shared.lifecycle.ActivityHolder;

/** Finds where a splash goes on the activity in front: the view group with the tag, else the content frame. */
public class ViewLocator {
    private static final ViewLocator INSTANCE = new ViewLocator();

    public static ViewLocator getInstance() {
        return INSTANCE;
    }

    public ViewGroup findContainer(String tag) {
        Activity activity = ActivityHolder.current();
        if (activity == null) {
            return null;
        }
        View tagged = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (tagged instanceof ViewGroup) {
            return (ViewGroup) tagged;
        }
        return activity.findViewById(android.R.id.content);
    }
}
