/*
 * Declares one callback that receives a single string argument named message.
 */
package app.main.feature.history.callbacks;

public interface AppManager {
    void timer(String message);
}
