package com.xiaomi.onetrack.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Re-requests the config of one event whose server version is newer than the local one (the name
 * comes from the upload response), then clears its "re-request scheduled" flag.
 */
public class ParseTask implements Runnable {
    public final ReportUploader.ConfigHandler handler;
    public final String eventName;

    public ParseTask(ReportUploader.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            List<String> names = new ArrayList<>();
            names.add(eventName);
            ReportUploader.uploadList(names);
        } finally {
            ReportUploader.getUploadFlags().remove(eventName);
        }
    }
}
