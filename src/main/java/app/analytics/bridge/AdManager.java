/*
 * Stores the int and the varargs array it is constructed with and returns both unchanged through
 * its getters.
 */
package app.analytics.bridge;

public class AdManager {

    public int timer;
    public Object[] scaleType;

    public AdManager(int timer, Object... scaleType) {
        this.timer = timer;
        this.scaleType = scaleType;
    }

    public int getTimer() {
        return timer;
    }

    public Object[] getScaleType() {
        return scaleType;
    }
}
