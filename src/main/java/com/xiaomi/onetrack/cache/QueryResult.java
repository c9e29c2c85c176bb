package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/** One batch read from the event queue: the events, their row ids, and whether it is the last batch. */
public class QueryResult {
    public final JSONArray json;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean finished;

    public QueryResult(JSONArray json, int count, ArrayList<Long> ids, boolean finished) {
        this.json = json;
        this.count = count;
        this.ids = ids;
        this.finished = finished;
    }
}
