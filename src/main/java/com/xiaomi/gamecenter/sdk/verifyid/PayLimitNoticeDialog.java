/*
 * Shows a payment-limit notice and tells its listener which of its two buttons was pressed,
 * closing itself first.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fy.jrxfd.mi.R;

/** Notice that a payment is over the player's limit: close ends the payment, the action button confirms it. */
public class PayLimitNoticeDialog extends Dialog {

    public interface Listener {
        void onClose();

        void onAction();
    }

    private final Listener listener;

    public PayLimitNoticeDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        // Back and outside touches cannot dismiss it, so the dialog ends only through one of the
        // two buttons and the listener always hears of the outcome.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pay_limit);
        findViewById(R.id.sdk_pay_limit_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog or ends the payment does not find this one still showing.
                dismiss();
                listener.onClose();
            }
        });
        // The listener must be non-null, or a click throws after the dialog is already gone.
        findViewById(R.id.sdk_pay_limit_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAction();
            }
        });
    }
}
