// Stand-in for the SDK's order-report server request: no server is reached here; each report is recorded
// (`reported`) and logged.
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReqReportOrder {
    public static final List<MiReportOrder> reported = new CopyOnWriteArrayList<>();

    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) {
        reported.add(order);
        Log.i("ReqReportOrder", "order " + order.getCpOrderId() + " delivered=" + order.isDelivery()
                + " app=" + (appInfo == null ? null : appInfo.getAppId()));
    }
}
