/*
 * Background step that records one event and then triggers an upload check. run writes the event
 * into EventCache, passes it to EventDatabase, logs its category and params, and finally asks
 * EventUploader to dispatch using the event's priority.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.context.TrackEvent;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.support.decoder.impl.StringDecoder;
import stringprotect.runtime.support.decoder.impl.StringDecoder2;

public class EventWriteTask implements Runnable {
    public final EventCache database;
    public final TrackEvent event;

    public EventWriteTask(EventCache eventCache, TrackEvent trackEvent) {
        this.database = eventCache;
        this.event = trackEvent;
    }

    @Override
    public void run() {
        // Any exception from the writes, the logging or the dispatch is logged and swallowed, so a
        // failed event does not escape run on the worker thread.
        try {
            EventCache.insertEvent(this.database, this.event);
            EventDatabase.getInstance().addEventAsync(this.event);
            Logger2.info(StringDecoder.timer(new byte[]{}, 82), StringDecoder2.client(new byte[]{}, 212) + this.event.getCategory() + StringDecoder2.client(new byte[]{}, 121) + this.event.getParams().toString());
            int priority = this.event.getPriority();
            EventUploader instance = EventUploader.getInstance();
            instance.dispatch(priority, false);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.client(new byte[]{}, 40), StringDecoder.timer(new byte[]{}, 255), e);
        }
    }
}
