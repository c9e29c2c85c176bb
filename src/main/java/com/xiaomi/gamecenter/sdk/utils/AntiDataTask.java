package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** An anti-addiction event (a page and an event name) with the play time it concerns is reported. */
public class AntiDataTask implements Runnable {
    private final long duration;
    private final String page;
    private final String event;

    public AntiDataTask(long duration, String page, String event) {
        this.duration = duration;
        this.page = page;
        this.event = event;
    }

    @Override
    public void run() {
        ReportData.eb = new EventBean("anti", new PageBean(page, null, event, null, null, null, null), null, duration);
        DataSDK.report(ReportData.eb);
    }
}
