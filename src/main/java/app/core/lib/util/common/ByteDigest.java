package app.core.lib.util.common;

import app.dispatch.util.KeyHasher;

/** Hex digest of bytes: the project's hasher ({@link KeyHasher#hash}) over their text. */
public class ByteDigest {

    public static String digest(byte[] data) {
        return KeyHasher.hash(new String(data));
    }
}
