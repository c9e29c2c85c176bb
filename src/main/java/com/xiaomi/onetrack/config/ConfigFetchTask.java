package com.xiaomi.onetrack.config;

/** Refreshes the global config, if it is due, off the caller's thread. */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigFetcher.refreshIfExpired();
    }
}
