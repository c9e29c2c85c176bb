package com.xiaomi.gamecenter.sdk.notice;

/** How a notice request ended: the notices were handed out, or why not. */
public abstract class RequestListener {
    public abstract void onComplete();

    public abstract void onFailure(String reason);
}
