package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/** One event of a data report: its kind (view, click, back, anti), the page and the items it concerns. */
public class EventBean {
    public final String type;
    public final PageBean page;
    public final List<ItemBean> items;
    public final long duration;

    public EventBean(String type, PageBean page, List<ItemBean> items, long duration) {
        this.type = type;
        this.page = page;
        this.items = items;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return type + " " + page + (items == null ? "" : " items=" + items) + (duration > 0 ? " duration=" + duration : "");
    }
}
