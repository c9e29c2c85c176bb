// Stand-in for the game data SDK (the platform's event collector): keeps the header, a trace id per session and
// every event reported, each with the header as it was then, in `sent`; each is logged. Nothing is uploaded.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {
    private static final String TAG = "DataSDK";
    /** Every event reported, as "header | event". */
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static boolean logEnabled;
    private static IHeaderProvider headerProvider;
    public static Application application;
    private static HBean header;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(IHeaderProvider provider) {
        headerProvider = provider;
    }

    public static synchronized void initDataSDK(Application app, HBean hBean) {
        application = app;
        header = hBean;
        updataTraceId();
    }

    public static synchronized void updataTraceId() {
        if (header == null) {
            header = new HBean();
        }
        header.setTraceId(UUID.randomUUID().toString());
    }

    public static synchronized HBean getHeader() {
        return header;
    }

    public static void report(EventBean event) {
        if (headerProvider != null) {
            headerProvider.refreshHeader();
        }
        String line = getHeader() + " | " + event;
        sent.add(line);
        Log.i(TAG, "event " + line);
    }
}
