package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.IHeaderProvider;

/** Refreshes the data report header (time, network, fuid) before each report. */
public class HeaderProvider implements IHeaderProvider {
    @Override
    public void refreshHeader() {
        ReportData.initHeader();
    }
}
