package com.xiaomi.gamecenter.sdk;

/** The game's listener for the exit dialog: 10001 to exit the game, -18006 when no dialog could be shown. */
public interface OnExitListner {
    void onExit(int code);
}
