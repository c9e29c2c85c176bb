package com.xiaomi.onetrack.api;

/** Takes a (tag, content) event, as the daily file cache replays it. */
public interface EventTracker {
    void track(String tag, String content);
}
