/*
 * An empty marker interface that declares no methods.
 */
package app.analytics.bridge;

public interface ActivityHolder {
}
