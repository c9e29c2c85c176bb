package com.xiaomi.onetrack.core.upload;

import com.xiaomi.onetrack.core.event.TrackEvent;

import java.util.ArrayList;

/** One batch of URL-ping rows due for sending, and whether the table has no more after it. */
public class EventBatch {
    public final int count;
    public final ArrayList<TrackEvent> events;
    public final boolean isLast;

    public EventBatch(int count, ArrayList<TrackEvent> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
