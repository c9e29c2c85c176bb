// Stand-in for the analytics SDK's event agent (an outside SDK that can't be had here):
// records each event, page and profile call, and writes it to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Everything the app handed to the analytics SDK, oldest first: "kind name params". */
    public static final List<String> recorded = new ArrayList<>();

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    static void record(String line) {
        synchronized (recorded) {
            recorded.add(line);
        }
        Log.i("MobclickAgent", line);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("event " + eventId + " " + params);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        record("pageMode " + mode);
    }

    public static void onPageStart(String page) {
        record("pageStart " + page + " " + pageMode);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page + " " + pageMode);
    }

    public static void onProfileSignIn(String id) {
        record("signIn " + id);
    }

    public static void onProfileSignOff() {
        record("signOff");
    }
}
