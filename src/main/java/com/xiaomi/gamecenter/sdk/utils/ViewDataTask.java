package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** A page was shown: it becomes the current page (the one before it is kept) and a view event is reported. */
public class ViewDataTask implements Runnable {
    private final PageBean page;
    private final List<ItemBean> items;

    public ViewDataTask(String page, String pageId, String position, String fromPage, String fromPageId,
            String fromPosition, String extra, List<ItemBean> items) {
        this.page = new PageBean(page, pageId, position, fromPage, fromPageId, fromPosition, extra);
        this.items = items;
    }

    @Override
    public void run() {
        ReportData.lastPb = ReportData.pb;
        ReportData.pb = page;
        if (ReportData.plb != null) {
            ReportData.plb.add(page);
        }
        ReportData.eb = new EventBean("view", page, items, 0);
        DataSDK.report(ReportData.eb);
    }
}
