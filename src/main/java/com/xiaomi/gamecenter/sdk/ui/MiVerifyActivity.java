/*
 * Reads the player's identity from the Intent, then waits for Verify or Close. Verify runs the ID
 * check on the pool thread. It then compares the anti-addiction module's user before and after the
 * check, and answers through ActionTransferUtils on the UI thread. Close and Back answer a failure
 * right away. Back does nothing when the screen is not closable.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/**
 * The ID-verification screen of the signed-in player, opened by {@link ActionTransferUtils} under
 * {@link MiClassKey#secondKey}: Verify asks the ID-verify server off the main thread ({@link VerifyIdTask}), which
 * hands the player to the anti-addiction module; the screen answers 0 when the module took this player, else
 * {@link #RESULT_FAILED} (also on Close and Back, where the caller lets the player close it).
 */
public class MiVerifyActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "verify_account";
    public static final String EXTRA_USER_ID = "verify_user_id";
    public static final String EXTRA_TOKEN = "verify_token";
    public static final String EXTRA_SESSION_ID = "verify_session_id";
    /** Whether the player may close the screen without verifying (default: yes). */
    public static final String EXTRA_CLOSABLE = "verify_closable";
    public static final int RESULT_FAILED = -1;

    private String account;
    private String userId;
    private String token;
    private String sessionId;
    private View submit;
    private boolean closable;

    /**
     * These static accessors return the values read in onCreate; each is null before then or when
     * its extra was absent.
     */
    public static String getAccount(MiVerifyActivity activity) {
        return activity.account;
    }

    public static String getUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    public static String getToken(MiVerifyActivity activity) {
        return activity.token;
    }

    public static String getSessionId(MiVerifyActivity activity) {
        return activity.sessionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_verify);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        submit = findViewById(R.id.sdk_verify_submit);
        View close = findViewById(R.id.sdk_verify_close);
        // Without the extra the screen is closable. When it is not closable, the Close button is
        // hidden.
        closable = getIntent().getBooleanExtra(EXTRA_CLOSABLE, true);
        close.setVisibility(closable ? View.VISIBLE : View.GONE);
        // Each button gets its own instance of the focus listener.
        submit.setOnFocusChangeListener(new MiVerifyFocusListener(this));
        close.setOnFocusChangeListener(new MiVerifyFocusListener(this));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionTransferUtils.finishAction(MiVerifyActivity.this, RESULT_FAILED, null);
            }
        });
    }

    private void verify() {
        // Disabling the button stops a second tap from starting a second check. The button is
        // never re-enabled, because every verify ends the screen.
        submit.setEnabled(false);
        ((TextView) findViewById(R.id.sdk_verify_text)).setText(R.string.sdk_verify_busy);
        // This object is kept so that afterwards the code can tell, by reference, whether the
        // module's user was replaced.
        final UserInfo before = MiAntiSDK.getUserInfo();
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // run() is called directly on the pool thread, so the comparison below happens
                // only after it returns.
                new VerifyIdTask(MiVerifyActivity.this).run();
                UserInfo after = MiAntiSDK.getUserInfo();
                // The result is true only when the module holds a different, non-null user whose
                // uid equals this screen's userId. For example, if before and after are the same
                // object, the result is false even when the uids match. String.valueOf turns a
                // null userId into "null", so there is no exception here.
                final boolean taken = after != before && after != null && String.valueOf(userId).equals(after.getUid());
                // The answer is posted to the UI thread, because finishAction ends the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActionTransferUtils.finishAction(MiVerifyActivity.this, taken ? 0 : RESULT_FAILED, null);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the screen is not closable, Back is swallowed, and only a verify answer ends the
        // screen.
        if (closable) {
            ActionTransferUtils.finishAction(this, RESULT_FAILED, null);
        }
    }
}
