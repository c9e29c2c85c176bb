package app.platform.core.service.analytics;

import app.core.common.shared.base.EventTracker;

/** Events of the platform's screens: logged with the start flow's events. */
public final class AnalyticsBridge {

    private AnalyticsBridge() {}

    public static void listeners(String event) {
        EventTracker.logEvent(event);
    }
}
