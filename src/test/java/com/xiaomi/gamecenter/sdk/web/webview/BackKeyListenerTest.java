/*
 * Drives BACK on the fault notice screen's web page. While the page has history, BACK steps back
 * through it. When history runs out, the listener leaves the key unhandled. With history-back
 * disabled, it handles the key by evaluating script on the page. The activity is built with a
 * FaultInfo under extra "a" and an app entry under "b".
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stringcipher.runtime.core.decode.impl.StringDecoder;

/** BACK on the fault notice screen's page. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyListenerTest {

    @Test
    public void backGoesThroughThePageHistoryElseToThePage() {
        Intent intent = new Intent().putExtra("a", new FaultInfo(0, "Down", "<p>Back soon</p>"))
                .putExtra("b", new MiAppEntry(new MiAppInfo()));
        ViewFaultNoticeActivity screen = Robolectric.buildActivity(ViewFaultNoticeActivity.class, intent).setup().get();
        SdkWebView page = screen.getWebView();
        WebView web = page.getWebView();
        // Two loads give the WebView exactly one step of history, so the first BACK has somewhere
        // to go and the second does not.
        page.loadUrl("http://127.0.0.1/notice/1");
        page.loadUrl("http://127.0.0.1/notice/2");

        assertTrue(back(page));
        assertEquals("http://127.0.0.1/notice/1", shadowOf(web).getLastLoadedUrl());
        // The single step is used up, so the listener returns false and the key passes on.
        assertFalse(back(page));

        page.setHistoryBackEnabled(false);
        assertTrue(back(page));
        // The script handed to the page must contain the string the decoder returns for index 238.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(StringDecoder.decode(new byte[]{}, 238)));
    }

    /** The key listener the page's WebView holds (the WebView under Robolectric hands no key to it). */
    private static boolean back(SdkWebView page) {
        // Each press uses a fresh listener on the same page and calls onKey directly with an
        // ACTION_DOWN event for KEYCODE_BACK.
        return new BackKeyListener(page).onKey(page.getWebView(), KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
