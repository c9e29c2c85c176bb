/*
 * Declares static native entry points plus one static listener slot for events that travel from
 * native code back to Java. log reads the listener once into a local, so a concurrent setListener
 * cannot swap it between the null check and the call. With no listener set, the event is dropped
 * after an error log entry.
 */
package com.belviren;

import android.util.Log;

import app.util.text.codec.strings.StringDecoder2;

public class NativeBridge {
    /**
     * Only one listener is held: each setListener call replaces the previous one, and passing null
     * sends log back to its error path.
     */
    private static NativeBridge.Listener listener;

    public static native void BXSFpl(String key, float value);

    public static native void BqJFF(String key, String name, float value);

    public static native void KrGDyW(String key);

    // Forwards an event to the registered listener, or logs an error when none is set.
    public static void log(int type, String tag, String message) {
        NativeBridge.Listener listener1 = listener;
        if (listener1 != null) {
            listener1.onEvent(type, tag, message);
        } else {
            Log.e(StringDecoder2.decode(new byte[0], 250), StringDecoder2.decode(new byte[0], 120));
        }
    }

    public static native void QLzxVWwfFYzTNKblmQEN();

    public static native void QXBUnPgbDYBNi(String key, String name, float value);

    public static native void SABlChIndqerToFHJWf();

    public static native void ZSmdFQITLV();

    public static native void ZVVsDzptoihFhEYN(String first, String second, String third, String fourth);

    public static native void bRPvfH(String key, int index, float value);

    public static native void bjjmXpgYIwoeFcQUL(String key, String value);

    public static native void fnUerUKpfHMElXowPDd(int mode);

    public static native void hPmIl();

    public static native void jeSZuUTXDTZU();

    public static native void pGbIzT(String key);

    public static native void qrlRowBdQ(String first, String second, String third, String fourth);

    public static native void ubFtBFhWby(String key, int index, float value);

    public static native void uzpiFozqhJJ(int type, String tag, int extra);

    public static native void yTchKELUuJvzzjRnhz(String key, int index, float value);

    public static native void zBqtS();

    /**
     * Events logged before a listener is set are not queued; they are lost once the error entry is
     * written.
     */
    public static void setListener(NativeBridge.Listener listener1) {
        listener = listener1;
    }

    public interface Listener {
        void onEvent(int type, String tag, String message);
    }
}
