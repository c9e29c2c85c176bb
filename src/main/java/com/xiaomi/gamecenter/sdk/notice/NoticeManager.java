/*
 * Fetches the game's notices through ReqNotice on the calling thread, then posts one dialog per
 * notice to the main thread. Each dialog's view, clicks, back and dismissal are reported through
 * ReportData and relayed to the single NoticeDialogListener. The listener must be set before the
 * dialogs run, or they are skipped. The RequestListener hears only whether the fetch and parsing
 * worked, not how the dialogs went.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqNotice;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import org.json.JSONArray;
import org.json.JSONObject;

/** Asks the SDK server for the game's notices and shows each in a dialog over the game; tells the listener. */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();
    /** The page name of the notice dialogs in the data reports. */
    public static final String REPORT_PAGE = "notice_dialog";

    /**
     * The one listener every dialog reports to; while it is null, dialogs are skipped.
     */
    private NoticeDialogListener dialogListener;

    private NoticeManager() {}

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setNoticeDialogListener(NoticeDialogListener listener) {
        this.dialogListener = listener;
    }

    /** Runs the request on the caller's thread (not the main one); the dialogs go to the main thread. */
    public void requestNotice(Context context, RequestListener listener) {
        try {
            // A missing app info throws here and ends in onFailure through the catch below.
            String appId = MiCommplatform.getInstance().getMiAppInfo().getAppId();
            JSONObject answer = new ReqNotice(context, appId).request();
            // optInt gives 0 for a missing code, so an answer without one fails as "code 0".
            if (answer.optInt("code") != 200) {
                listener.onFailure("code " + answer.optInt("code"));
                return;
            }
            JSONArray notices = answer.optJSONArray("notices");
            // A missing notices array runs the loop zero times and still reaches onComplete.
            for (int i = 0; notices != null && i < notices.length(); i++) {
                // An entry that is not an object throws JSONException and goes to onFailure, while
                // dialogs for earlier entries stay posted.
                final NoticeConfig config = new NoticeConfig(notices.getJSONObject(i));
                final boolean checkBox = notices.getJSONObject(i).optBoolean("checkBox");
                MiCommplatform.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(config, checkBox);
                    }
                });
            }
            // Called once every dialog is posted, before any of them has been shown.
            listener.onComplete();
        } catch (Exception e) {
            listener.onFailure(String.valueOf(e));
        }
    }

    private void show(final NoticeConfig config, boolean withCheckBox) {
        Activity activity = MiAntiSDK.getCurrentActivity();
        // Read once, so every button of this dialog reports to the same listener even if it is
        // replaced later.
        final NoticeDialogListener target = dialogListener;
        // With no screen, a finishing screen or no listener, nothing is shown, reported or called
        // back.
        if (activity == null || activity.isFinishing() || target == null) {
            Logger.d(MiCommplatform.TAG, "notice not shown: " + config);
            return;
        }
        // The remind box exists only when the notice asks for it; otherwise setView(null) adds no
        // view and the clicks use the plain callbacks.
        final CheckBox remind = withCheckBox ? new CheckBox(activity) : null;
        if (remind != null) {
            remind.setText(R.string.sdk_notice_remind);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(config.getTitle())
                .setMessage(config.getContent())
                .setView(remind)
                .setPositiveButton(R.string.sdk_notice_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The click is reported before the listener hears of it.
                        ReportData.createNoticeClickData(REPORT_PAGE, config.getNoticeId(), "confirm");
                        if (remind != null) {
                            target.onConfirmClickWithState(config, remind.isChecked());
                        } else {
                            target.onConfirmClick(config);
                        }
                    }
                })
                .setNegativeButton(R.string.sdk_notice_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ReportData.createNoticeClickData(REPORT_PAGE, config.getNoticeId(), "cancel");
                        if (remind != null) {
                            target.onCancelClickWithState(config, remind.isChecked());
                        } else {
                            target.onCancelClick(config);
                        }
                    }
                })
                .create();
        // Back or an outside tap cancels the dialog; that is reported as back and no click
        // callback runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                ReportData.createNoticeBackData(REPORT_PAGE, config.getNoticeId(), "back");
            }
        });
        // Fires after either button or a cancel, so onDismiss follows every way the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                target.onDismiss(config);
            }
        });
        dialog.show();
        // The view report and onShow come only after show succeeds, so skipped notices produce
        // neither.
        ReportData.createNoticeViewData(REPORT_PAGE, config.getNoticeId(), String.valueOf(config.getType()), "dialog");
        target.onShow(config);
    }
}
