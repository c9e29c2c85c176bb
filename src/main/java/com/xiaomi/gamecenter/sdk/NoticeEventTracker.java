/*
 * Turns notice-dialog events into analytics. Each callback records a click event built from a page
 * name and the notice's id. The confirm and cancel callbacks also send a numeric code through
 * trackNum that encodes the notice type and the action. DialogUtils.getNoticeType supplies the
 * type: 0, 1 and 2 map to codes in the 200s, 210s and 220s, and a negative type suppresses the
 * numeric record. Every callback first passes the PatchProxy guard and returns without tracking if
 * the proxy reports the call as supported. Besides the static redirect, the instance holds only
 * the MiCommplatform it was built with.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class NoticeEventTracker implements NoticeDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public NoticeEventTracker(MiCommplatform miCommplatform) {
        this.commplatform = miCommplatform;
    }

    @Override // NoticeDialogListener
    public void onConfirmClickWithState(NoticeConfig noticeConfig, boolean checked) {
        OneTrackEventBean.Builder builder;
        String eventName;
        // The boolean is boxed as a Byte of 1 or 0 in the argument array given to PatchProxy, next
        // to its declared type Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The checkbox state picks one of two page-name and event-name pairs, and the notice id is
        // the page id either way, so a null config throws NullPointerException here.
        if (checked) {
            builder = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 11)).curpageId(noticeConfig.getNoticeId());
            eventName = StringDecoder.decode(new byte[0], 86);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 173)).curpageId(noticeConfig.getNoticeId());
            eventName = StringDecoder.decode(new byte[0], 87);
        }
        DataCollectFactory.getInstance().trackClick(builder.curpageEventName(eventName).build());
        // The numeric code for this callback ends in 1 whatever the checkbox state: type 0 gives
        // 201, type 1 gives 211 and type 2 gives 221. A type of -1 or below skips trackNum, and
        // the step carries the notice id.
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        int num = -1;
        if (noticeType > -1) {
            if (noticeType == 0) {
                num = 201;
            } else if (noticeType != 2) {
                if (noticeType == 1) {
                    num = 211;
                }
            } else {
                num = 221;
            }
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onCancelClickWithState(NoticeConfig noticeConfig, boolean checked) {
        OneTrackEventBean.Builder builder;
        String eventName;
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            builder = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 131)).curpageId(noticeConfig.getNoticeId());
            eventName = StringDecoder2.decode(new byte[0], 165);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[0], 55)).curpageId(noticeConfig.getNoticeId());
            eventName = StringDecoder.decode(new byte[0], 161);
        }
        DataCollectFactory.getInstance().trackClick(builder.curpageEventName(eventName).build());
        // Cancel-with-state codes end in 2: type 0 gives 202, type 1 gives 212 and type 2 gives
        // 222. Like the confirm variant, they do not depend on checked and are skipped for a
        // negative type.
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        int num = -1;
        if (noticeType > -1) {
            if (noticeType == 0) {
                num = 202;
            } else if (noticeType != 2) {
                if (noticeType == 1) {
                    num = 212;
                }
            } else {
                num = 222;
            }
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onConfirmClick(NoticeConfig noticeConfig) {
        String eventName;
        int num;
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is read before anything is logged or tracked, and ReportData.startEvent runs
        // before the click is recorded. Unlike the stateful variants, the click record itself
        // depends on the type, through its event name.
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 208) + noticeConfig);
        ReportData.startEvent();
        // A plain confirm uses each type's base code: 0 gives 200, 1 gives 210 and 2 gives 220.
        // Any other type leaves eventName null, and the click below is still recorded with that
        // null name.
        if (noticeType == 0) {
            eventName = StringDecoder.decode(new byte[0], 60);
            num = 200;
        } else if (noticeType != 1) {
            if (noticeType != 2) {
                eventName = null;
                num = -1;
            } else {
                eventName = StringDecoder2.decode(new byte[0], 130);
                num = 220;
            }
        } else {
            eventName = StringDecoder.decode(new byte[0], 68);
            num = 210;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 248)).curpageId(noticeConfig.getNoticeId()).curpageEventName(eventName).build());
        if (noticeType > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onCancelClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A plain cancel records fixed page and event names. For any non-negative type it also
        // sends the single code 2020 rather than a per-type code.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[0], 171)).curpageId(noticeConfig.getNoticeId()).curpageEventName(StringDecoder2.decode(new byte[0], 59)).build());
        if (DialogUtils.getNoticeType(noticeConfig) > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2020).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onShow(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing, dismissing and exiting each record only a click event with their own page-name
        // lookup and the notice id. None of them reads the notice type or sends a numeric code.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[0], 155)).curpageId(noticeConfig.getNoticeId()).build());
    }

    @Override // NoticeDialogListener
    public void onDismiss(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[0], 93)).curpageId(noticeConfig.getNoticeId()).build());
    }

    @Override // NoticeDialogListener
    public void onExit(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[0], 133)).curpageId(noticeConfig.getNoticeId()).build());
    }
}
