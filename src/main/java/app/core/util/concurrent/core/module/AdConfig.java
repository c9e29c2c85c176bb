package app.core.util.concurrent.core.module;

/** A shared running total of spending, in cents. */
public class AdConfig {

    private int usage;

    public synchronized void addUsage(int amount) {
        usage += amount;
    }

    public synchronized int getUsage() {
        return usage;
    }
}
