/*
 * The constructor packs the page fields into a PageBean. run stores a click event in the shared
 * ReportData.eb and reports it. Unlike the back task, it leaves the current page untouched.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Something on a page was clicked: a click event is reported. */
public class ClickDataTask implements Runnable {
    private final PageBean page;
    private final List<ItemBean> items;

    public ClickDataTask(String page, String pageId, String position, String fromPage, String fromPageId,
            String fromPosition, String extra, List<ItemBean> items) {
        this.page = new PageBean(page, pageId, position, fromPage, fromPageId, fromPosition, extra);
        this.items = items;
    }

    @Override
    public void run() {
        // Every run overwrites this shared last-event field, and the other report tasks overwrite
        // it as well.
        ReportData.eb = new EventBean("click", page, items, 0);
        DataSDK.report(ReportData.eb);
    }
}
