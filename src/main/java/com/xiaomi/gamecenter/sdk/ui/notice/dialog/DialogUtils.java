package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** The notice kinds the SDK knows (0, 1, 2); any other is -1. */
public final class DialogUtils {
    private DialogUtils() {}

    public static int getNoticeType(NoticeConfig config) {
        int type = config == null ? -1 : config.getType();
        return type >= 0 && type <= 2 ? type : -1;
    }
}
