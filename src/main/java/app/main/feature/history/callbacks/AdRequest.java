/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package app.main.feature.history.callbacks;

public interface AdRequest {
    void timer();
}
