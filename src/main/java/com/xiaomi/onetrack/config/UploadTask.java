package com.xiaomi.onetrack.config;

/** Requests one event's report config, if it is stale, off the caller's thread. */
public class UploadTask implements Runnable {
    public final String eventName;

    public UploadTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        ReportUploader.uploadIfDue(eventName);
    }
}
