package com.xiaomi.gamecenter.sdk.web.webview;

import java.util.ArrayDeque;
import java.util.Deque;

/** The pages an {@link SdkWebView} opened, newest last; going back gives the page before the current one. */
public class WebHistoryManager {
    private final Deque<String> pages = new ArrayDeque<>();

    public void push(String url) {
        if (!url.equals(pages.peekLast())) {
            pages.addLast(url);
        }
    }

    /** Leaves the current page: the one before it, or null when there is none. */
    public String gobackHistory() {
        if (pages.size() < 2) {
            return null;
        }
        pages.removeLast();
        return pages.peekLast();
    }
}
