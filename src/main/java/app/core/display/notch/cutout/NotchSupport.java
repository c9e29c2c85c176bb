package app.core.display.notch.cutout;

import android.app.Activity;
import android.graphics.Rect;

/** Notch handling of a device without a vendor notch API (Android 8.x): no notch, an empty notch area. */
public class NotchSupport {

    public boolean hasNotch(Activity activity) {
        return false;
    }

    public Rect getNotchRect(Activity activity) {
        return new Rect();
    }
}
