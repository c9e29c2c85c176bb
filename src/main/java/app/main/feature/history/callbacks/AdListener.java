/*
 * Declares one callback taking a failure count, layout type, placement id and map.
 */
package app.main.feature.history.callbacks;

import java.util.HashMap;

public interface AdListener {

    void timer(int failedCount, String screenLayoutType, String placementId, HashMap<String, Object> data);
}
