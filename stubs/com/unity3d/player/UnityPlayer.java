// Stand-in for the game engine's player (a host that can't be had here): a plain view in place of the game,
// recording and logging every message sent to the engine.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the engine, as "object.method(message)", oldest first. */
    public static final List<String> received = new ArrayList<>();

    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        synchronized (received) {
            received.add(line);
        }
        Log.i("UnityPlayer", "UnitySendMessage " + line);
    }

    public void destroy() {
        destroyed = true;
        Log.i("UnityPlayer", "destroy");
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
