/*
 * Handles the back key for an SdkWebView. On a back key-down it does one of three things: it
 * passes the event to the page through dispatchBackEvent, steps back through the view's own
 * history manager, or falls back to the inner web view's history. It returns true whenever it
 * consumed the key.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcipher.runtime.core.decode.impl.StringDecoder;
import stringcipher.runtime.core.decode.impl.StringDecoder2;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // When the proxy reports isSupported, its result replaces the whole method body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the back key's key-down is handled; its key-up and every other key return false, so
        // the system still receives them.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // With history-back disabled, the page receives the back event instead, and the key is
        // consumed whether or not the page acts on it.
        if (!SdkWebView.isHistoryBackEnabled(this.webView)) {
            Logger.e(StringDecoder2.client(new byte[]{}, 246));
            this.webView.dispatchBackEvent(StringDecoder.decode(new byte[]{}, 238));
            return true;
        }
        Logger.e(StringDecoder.decode(new byte[]{}, 50), StringDecoder2.client(new byte[]{}, 28));
        Logger.e(StringDecoder.decode(new byte[]{}, 88));
        // An empty or null URL from the manager means its own history is used up.
        final String historyUrl = webView.historyManager.gobackHistory();
        Logger.e(StringDecoder2.client(new byte[]{}, 115) + historyUrl);
        if (!TextUtils.isEmpty(historyUrl)) {
            webView.loadHistoryUrl(historyUrl);
            return true;
        } else if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return true;
        }
        return false;
    }
}
