/*
 * Stream helpers: drain an InputStream into a byte array, format bytes as lowercase hex, and close
 * streams while ignoring errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import stringprotect.runtime.support.codec.strings.StringDecoder;

public final class IoUtils {

    public static byte[] readBytes(final InputStream is) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int count;
        try {
            // Reads 8 KB chunks until read returns -1 or 0; the input stream is closed afterwards
            // in every case, and any failure yields null.
            while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(output);
        }
        return null;
    }

    public static String toHexString(final byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder result = new StringBuilder();
        for (final byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0 to 255, so -1 becomes ff rather than
            // ffffffff; values below 16 give one digit and are padded below.
            String hexStr = Integer.toHexString(b & 0xff);
            // Pad to two digits.
            while (hexStr.length() < 2) {
                hexStr = StringDecoder.decode(new byte[]{}, 111) + hexStr;
            }
            result.append(hexStr);
        }
        return result.toString();
    }

    public static void closeQuietly(final Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (final Exception e) {
        }
    }

}
