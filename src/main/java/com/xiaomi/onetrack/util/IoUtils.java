/*
 * Byte and stream helpers: reading a stream to its end, closing streams and connections without
 * throwing, and lowercase hex encoding.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Stream helpers of the tracking library. */
public final class IoUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private IoUtils() {
    }

    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until read returns -1 and never closes the stream, so the caller still owns it.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is swallowed, so cleanup paths cannot throw.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        // A null input gives null rather than an empty string.
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that the shift of a negative byte keeps. For the byte
            // -1 (0xff), >> 4 gives -1, and & 0xf gives 15, so the output is "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
