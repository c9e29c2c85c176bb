package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** The player went back from a page: a back event is reported and the page before it is current again. */
public class BackDataTask implements Runnable {
    private final PageBean page;
    private final List<ItemBean> items;

    public BackDataTask(String page, String pageId, String position, String fromPage, String fromPageId,
            String fromPosition, String extra, List<ItemBean> items) {
        this.page = new PageBean(page, pageId, position, fromPage, fromPageId, fromPosition, extra);
        this.items = items;
    }

    @Override
    public void run() {
        ReportData.eb = new EventBean("back", page, items, 0);
        DataSDK.report(ReportData.eb);
        ReportData.pb = ReportData.lastPb;
    }
}
