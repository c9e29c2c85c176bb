package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.ReqAccountLogin;

import strings.text.text.codec.codec.StringDecoder;
import strings.text.text.codec.codec.StringDecoder2;

/**
 * The SDK's own login screen, opened by {@link ActionTransferUtils} under {@link MiClassKey#thirdKey} where the host
 * app's game service is missing: the player names an account and signs in against the SDK's account server; the
 * answer goes back to the waiting login task (0 with the account, {@link #RESULT_CANCELED} when the player leaves).
 */
public class MiLoginActivity extends Activity {
    public static final int RESULT_CANCELED = -12;
    public static final int RESULT_REFUSED = -102;
    /** The result keys that LoginResultTask reads: the account and the time the sign-in took. */
    static final String KEY_ACCOUNT = StringDecoder2.decode(new byte[]{}, 1);
    static final String KEY_DURATION = StringDecoder.decode(new byte[]{}, 103);

    private EditText account;
    private TextView status;
    private long openedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_login);
        openedAt = SystemClock.elapsedRealtime();
        account = findViewById(R.id.sdk_login_account);
        status = findViewById(R.id.sdk_login_status);
        ((Button) findViewById(R.id.sdk_login_sign_in)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        ((Button) findViewById(R.id.sdk_login_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionTransferUtils.finishAction(MiLoginActivity.this, RESULT_CANCELED, null);
            }
        });
    }

    private void signIn() {
        MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
        MiAccountInfo info = new ReqAccountLogin(appInfo == null ? null : appInfo.getAppId(),
                account.getText().toString()).request();
        if (info == null) {
            status.setText(R.string.sdk_login_refused);
            return;
        }
        Bundle data = new Bundle();
        data.putParcelable(KEY_ACCOUNT, info);
        data.putInt(KEY_DURATION, (int) (SystemClock.elapsedRealtime() - openedAt));
        ActionTransferUtils.finishAction(this, 0, data);
    }

    @Override
    public void onBackPressed() {
        ActionTransferUtils.finishAction(this, RESULT_CANCELED, null);
    }
}
