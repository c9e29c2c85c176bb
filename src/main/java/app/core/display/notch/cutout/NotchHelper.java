/*
 * Works out whether the activity's screen has a notch, and which part of its visible window frame
 * is clear of it. The source depends on the Android version: above API 28 the window's
 * DisplayCutout, on API 26 to 28 a brand-specific NotchSupport picked from Build.BRAND, and below
 * 26 nothing. getSafeRect starts from the visible display frame and shrinks it by the cutout
 * insets, and every call goes through the shared static instance.
 */
package app.core.display.notch.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.common.text.codec.strings.ByteStringDecoder;
import app.common.text.codec.strings.StringDecoder;
import lib.runtime.checks.NullChecks;

public final class NotchHelper {
    public static final NotchHelper timer = new NotchHelper();

    // Visible window frame shrunk by the insets of the display cutout.
    public static final Rect getSafeRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkParameter(activity, StringDecoder.decode(new byte[]{}, 111));
        NotchHelper timer = NotchHelper.timer;
        Rect visibleFrame = timer.getVisibleFrame(activity);
        int i = Build.VERSION.SDK_INT;
        // API 28 itself takes the brand path, not the DisplayCutout one; below 26 the insets are
        // all zero and the frame comes back unchanged.
        Rect cutoutRectCompat = i > 28 ? timer.getCutoutRect(activity) : i >= 26 ? timer.getCutoutRectCompat(activity) : new Rect(0, 0, 0, 0);
        // The cutout rectangle holds inset widths, not coordinates, so left and top move in and
        // right and bottom move back. A (0, 0, 1080, 2340) frame with an 80-pixel top inset
        // becomes (0, 80, 1080, 2340).
        visibleFrame.left += cutoutRectCompat.left;
        visibleFrame.top += cutoutRectCompat.top;
        visibleFrame.right -= cutoutRectCompat.right;
        visibleFrame.bottom -= cutoutRectCompat.bottom;
        return visibleFrame;
    }

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkParameter(activity, ByteStringDecoder.decode(new byte[]{}, 82));
        int i = Build.VERSION.SDK_INT;
        // Below API 26 this falls through to false; on 26 to 28 the brand helper decides, and
        // above 28 only a non-null DisplayCutout counts.
        if (i <= 28) {
            if (i >= 26) {
                return NotchHelper.timer.createBrandHolder().hasNotch(activity);
            }
        } else if (NotchHelper.timer.getDisplayCutout(activity) != null) {
            return true;
        }
        return false;
    }

    @RequiresApi(28)
    public final Rect getCutoutRect(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        // No cutout gives an empty rectangle, which changes nothing in getSafeRect.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    @RequiresApi(26)
    public final Rect getCutoutRectCompat(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchSupport createBrandHolder = createBrandHolder();
        // When the brand helper reports no notch, an empty rectangle comes back and the frame
        // stays as it is.
        return createBrandHolder.hasNotch(activity) ? createBrandHolder.getNotchRect(activity) : new Rect();
    }

    @RequiresApi(28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        NullChecks.checkValue(window, StringDecoder.decode(new byte[]{}, 253));
        View decorView = window.getDecorView();
        NullChecks.checkValue(decorView, StringDecoder.decode(new byte[]{}, 90));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root insets are null while the decor view is not attached to a window, so calling this
        // before the window is shown throws here.
        if (rootWindowInsets == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, 132));
        }
        return rootWindowInsets.getDisplayCutout();
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        NullChecks.checkValue(window, ByteStringDecoder.decode(new byte[]{}, 156));
        // Fills the rectangle with the part of the window not covered by system decorations such
        // as the status bar.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final String getBrand() {
        String str = Build.BRAND;
        NullChecks.checkValue(str, StringDecoder.decode(new byte[]{}, 198));
        return str;
    }

    // Picks the notch handling that matches the device brand.
    @RequiresApi(26)
    public final NotchSupport createBrandHolder() {
        String brand = getBrand();
        // Locale.ROOT keeps the upper-casing independent of the device language, so brand matching
        // is the same everywhere.
        Locale locale = Locale.ROOT;
        NullChecks.checkValue(locale, StringDecoder.decode(new byte[]{}, 160));
        if (brand == null) {
            throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, 124));
        }
        String upperCase = brand.toUpperCase(locale);
        NullChecks.checkValue(upperCase, ByteStringDecoder.decode(new byte[]{}, 3));
        // The switch narrows by String.hashCode and each case then compares the full string, so
        // another brand with the same hash falls through to the base NotchSupport.
        switch(upperCase.hashCode()) {
            case -1706170181:
                if (upperCase.equals(StringDecoder.decode(new byte[]{}, 111))) {
                    return new BrandNotchNeg1706170181();
                }
                break;
            case 2141820391:
                if (upperCase.equals(StringDecoder.decode(new byte[]{}, 31))) {
                    return new BrandNotch2141820391();
                }
                break;
            case 2634924:
                if (upperCase.equals(StringDecoder.decode(new byte[]{}, 49))) {
                    return new BrandNotch2634924();
                }
                break;
            case 2432928:
                if (upperCase.equals(ByteStringDecoder.decode(new byte[]{}, 176))) {
                    return new BrandNotch2432928();
                }
                break;
            default:
                break;
        }
        return new NotchSupport();
    }
}
