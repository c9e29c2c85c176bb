/*
 * Callbacks for a notice dialog's showing, dismissal, exit and buttons, each given that dialog's
 * notice config. The WithState variants also pass a checked flag along with the click.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** What a player does with a notice dialog. */
public interface NoticeDialogListener {
    void onConfirmClickWithState(NoticeConfig config, boolean checked);

    void onCancelClickWithState(NoticeConfig config, boolean checked);

    void onConfirmClick(NoticeConfig config);

    void onCancelClick(NoticeConfig config);

    void onShow(NoticeConfig config);

    void onDismiss(NoticeConfig config);

    void onExit(NoticeConfig config);
}
