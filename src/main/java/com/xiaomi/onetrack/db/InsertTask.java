package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.context.TrackEvent;
import com.xiaomi.onetrack.core.event.EventBatch;

import java.util.List;

/**
 * Stores the tracking URLs that a queued event carries as URL-ping rows: the event is read as a
 * {@link EventBatch} (which lifts the URL list out of its params), one row per URL.
 */
public class InsertTask implements Runnable {
    public final EventDatabase database;
    public final TrackEvent event;

    public InsertTask(EventDatabase database, TrackEvent event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        EventBatch batch = event instanceof EventBatch ? (EventBatch) event
                : new EventBatch(event.getEventName(), event.getAppId(), event.getCategory(),
                        String.valueOf(event.getParams()));
        List<com.xiaomi.onetrack.core.event.TrackEvent> rows = batch.getEvents();
        if (rows == null) {
            return;
        }
        for (com.xiaomi.onetrack.core.event.TrackEvent row : rows) {
            EventDatabase.insertInto(database, row);
        }
    }
}
