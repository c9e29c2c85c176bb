/*
 * Declares one callback that receives a single string argument named name.
 */
package app.main.feature.history.callbacks;

public interface AnalyticsBridge {
    void timer(String name);
}
