/*
 * Small file helpers: an existence check, and writing or reading whole files as strings or bytes,
 * where writeString appends a fixed suffix and delegates to writeBytes.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import app.core.common.base.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringprotect.runtime.support.codec.strings.SecondaryStringDecoder;
import stringprotect.runtime.support.codec.strings.StringDecoder;

public final class FileUtils {

    public static final String TAG = SecondaryStringDecoder.decode(new byte[]{30}, 127);

    public static boolean fileExists(final String path) {
        boolean result = false;
        // Null or empty paths report false without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file.exists()) {
                result = true;
            }
        }
        return result;
    }

    public static boolean writeString(final String value, final File file) {
        if (value == null) {
            return false;
        }
        // getBytes uses the platform default charset, as does the String constructor in
        // readString.
        return writeBytes((value + StringDecoder.decode(new byte[]{}, 249)).getBytes(), file);
    }

    public static String readString(final File file) {
        if (file == null) {
            return null;
        }

        FileInputStream fis = null;
        String content = null;
        try {
            fis = new FileInputStream(file);

            // Sizes the buffer from available() and reads once; on IOException the stack trace is
            // printed and null is returned.
            final byte[] buffers = new byte[fis.available()];
            fis.read(buffers);
            content = new String(buffers);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return content;
    }

    public static boolean writeBytes(final byte[] bytes, final File file) {
        if (bytes == null) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file on open, so the old content is gone even
            // if the write later fails.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
        } catch (final Exception e) {
            Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 7), e);
            // Drop the partially written file.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
        }
        // True only when open, write and flush all succeeded; a null bytes array returns false
        // without creating the file.
        return true;
    }

}
