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
    public void onConfirmClickWithState(NoticeConfig noticeConfig, boolean z) {
        OneTrackEventBean.Builder curpageId;
        String string;
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            curpageId = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 11)).curpageId(noticeConfig.getNoticeId());
            string = StringDecoder.decode(new byte[0], 86);
        } else {
            curpageId = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 173)).curpageId(noticeConfig.getNoticeId());
            string = StringDecoder.decode(new byte[0], 87);
        }
        DataCollectFactory.getInstance().trackClick(curpageId.curpageEventName(string).build());
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        int i = -1;
        if (noticeType > -1) {
            if (noticeType == 0) {
                i = 201;
            } else if (noticeType != 2) {
                if (noticeType == 1) {
                    i = 211;
                }
            } else {
                i = 221;
            }
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onCancelClickWithState(NoticeConfig noticeConfig, boolean z) {
        OneTrackEventBean.Builder curpageId;
        String string;
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            curpageId = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 131)).curpageId(noticeConfig.getNoticeId());
            string = StringDecoder2.decode(new byte[0], 165);
        } else {
            curpageId = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[0], 55)).curpageId(noticeConfig.getNoticeId());
            string = StringDecoder.decode(new byte[0], 161);
        }
        DataCollectFactory.getInstance().trackClick(curpageId.curpageEventName(string).build());
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        int i = -1;
        if (noticeType > -1) {
            if (noticeType == 0) {
                i = 202;
            } else if (noticeType != 2) {
                if (noticeType == 1) {
                    i = 212;
                }
            } else {
                i = 222;
            }
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onConfirmClick(NoticeConfig noticeConfig) {
        String eventName;
        int i;
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 208) + noticeConfig);
        ReportData.startEvent();
        if (noticeType == 0) {
            eventName = StringDecoder.decode(new byte[0], 60);
            i = 200;
        } else if (noticeType != 1) {
            if (noticeType != 2) {
                eventName = null;
                i = -1;
            } else {
                eventName = StringDecoder2.decode(new byte[0], 130);
                i = 220;
            }
        } else {
            eventName = StringDecoder.decode(new byte[0], 68);
            i = 210;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 248)).curpageId(noticeConfig.getNoticeId()).curpageEventName(eventName).build());
        if (noticeType > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override // NoticeDialogListener
    public void onCancelClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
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
