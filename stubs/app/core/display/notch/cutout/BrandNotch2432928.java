// Stand-in for a device vendor's notch API (Android 8.x, one brand), which can't be had here: reports what a
// device of another brand reports (no notch, an empty notch area).
package app.core.display.notch.cutout;

public class BrandNotch2432928 extends NotchSupport {
}
