/*
 * Shows the crash notice's message with one exit button and closes the app's activities when that
 * button is pressed. The layout is built in code, and the notice comes from the launching Intent.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/** Stands over the game while the SDK server reports the game stopped (crash notice): its message and an exit. */
public class ForceInterceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notice is null when the Intent lacks the extra; the message view is then left empty.
        SdkInitResult.CrashNotice notice = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(
                MiCommplatform.EXTRA_CRASH_NOTICE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(notice == null ? null : notice.getMessage());
        root.addView(message);
        Button exit = new Button(this);
        exit.setText(R.string.sdk_force_intercept_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this screen together with the activities below it in the
                // task that share its affinity, so exiting does not return to the game.
                finishAffinity();
            }
        });
        root.addView(exit);
        setContentView(root);
    }
}
