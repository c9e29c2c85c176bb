/*
 * Each report call builds a new event bean that names the float page and one event, then passes it
 * to the statistics collector's page-view tracking. The class keeps no state of its own.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** The float button's page views, recorded through the SDK's statistics. */
public final class MiFloatDataReport {
    /**
     * Both events share this page name, so they are recorded under the same page.
     */
    static final String PAGE = "mifloat";

    private MiFloatDataReport() {}

    public static void reportShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(PAGE).curpageEventName("show").build());
    }

    public static void reportMenuShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(PAGE).curpageEventName("menu_show").build());
    }
}
