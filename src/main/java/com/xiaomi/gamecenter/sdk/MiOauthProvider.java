package com.xiaomi.gamecenter.sdk;

/** A game's own sign-in provider, handed to the SDK's init listener. */
public interface MiOauthProvider {
}
