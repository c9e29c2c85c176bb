/*
 * Shows a title, a web view of the notice content and a close button, built in code. The fault
 * notice and app entry are picked out of the Intent extras, and the three getters expose them
 * along with the web view.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

/** Shows the fault notice that the SDK server posted for the game (its title and its page) until closed. */
public class ViewFaultNoticeActivity extends Activity {
    private FaultInfo faultInfo;
    private MiAppEntry appEntry;
    private SdkWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // the task names its extras by key; they are told apart here by type
        for (String key : extras == null ? java.util.Collections.<String>emptySet() : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof FaultInfo) {
                faultInfo = (FaultInfo) value;
            } else if (value instanceof MiAppEntry) {
                appEntry = (MiAppEntry) value;
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // Without fault info, the title is left empty.
        title.setText(faultInfo == null ? null : faultInfo.getTitle());
        root.addView(title);
        webView = new SdkWebView(this);
        webView.setHistoryBackEnabled(true);
        // Without fault info, an empty string is loaded instead of a page.
        webView.loadContent(faultInfo == null ? "" : faultInfo.getContent());
        // A height of 0 with weight 1 makes the web view fill the space between the title and the
        // button.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(this);
        close.setText(R.string.sdk_fault_notice_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }

    /**
     * The getters return null before onCreate runs, and faultInfo and appEntry also when no extra
     * of their type was present.
     */
    public FaultInfo getFaultInfo() {
        return faultInfo;
    }

    public MiAppEntry getAppEntry() {
        return appEntry;
    }

    public SdkWebView getWebView() {
        return webView;
    }
}
