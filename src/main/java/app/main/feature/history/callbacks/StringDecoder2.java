/*
 * Declares a single no-argument callback with no result for implementing classes.
 */
package app.main.feature.history.callbacks;

public interface StringDecoder2 {
    void timer();
}
