package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The SDK's web page view: a WebView that keeps the pages it opened. BACK goes through that history when history
 * back is on, else it is handed to the page as a back event.
 */
public class SdkWebView extends FrameLayout {
    public final WebHistoryManager historyManager = new WebHistoryManager();
    private final WebView webView;
    private boolean historyBackEnabled;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setFocusableInTouchMode(true);
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static boolean isHistoryBackEnabled(SdkWebView view) {
        return view.historyBackEnabled;
    }

    public void setHistoryBackEnabled(boolean enabled) {
        this.historyBackEnabled = enabled;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        historyManager.push(url);
        webView.loadUrl(url);
    }

    /** Opens a page of the history again (it stays in the history). */
    public void loadHistoryUrl(String url) {
        webView.loadUrl(url);
    }

    /** Shows HTML text that has no address of its own. */
    public void loadContent(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Tells the page of a back event named {@code event}. */
    public void dispatchBackEvent(String event) {
        webView.evaluateJavascript("window.dispatchEvent(new Event(" + org.json.JSONObject.quote(event) + "));", null);
    }
}
