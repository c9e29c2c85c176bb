package com.xiaomi.onetrack.util;

import java.util.concurrent.atomic.AtomicLong;

/** Sequence number of the events a tracker builds. */
public class EventCounter {
    private final AtomicLong value = new AtomicLong();

    public long next() {
        return value.incrementAndGet();
    }
}
