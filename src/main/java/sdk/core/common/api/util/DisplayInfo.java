package sdk.core.common.api.util;

/** The screen's size in pixels ("width x height") and its density. */
public class DisplayInfo {

    private final int width;
    private final int height;
    private final float density;

    DisplayInfo(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public String getScreenSize() {
        return width + "x" + height;
    }

    public float getDensity() {
        return density;
    }
}
