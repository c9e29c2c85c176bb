package com.xiaomi.onetrack.cache;

/** Writes one (tag, data) entry to the daily file cache off the caller's thread. */
public class CacheEventTask implements Runnable {
    public final String tag;
    public final String data;

    public CacheEventTask(String tag, String data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public void run() {
        EventFileCache.cacheEvent(tag, data);
    }
}
