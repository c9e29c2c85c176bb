/*
 * The game screen's EventBus message: a result type and its positional arguments, returned unchanged
 * through its getters.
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

    public int getType() {
        return timer;
    }

    public Object[] getArgs() {
        return scaleType;
    }
}
