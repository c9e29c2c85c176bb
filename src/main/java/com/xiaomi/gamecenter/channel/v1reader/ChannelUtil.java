/*
 * Finds the APK's end-of-central-directory record through ZipEocdReader and reads its comment
 * bytes as trimmed UTF-8 text, the channel id. The Context overload only looks up the installed
 * APK path. Every failure, from a missing file to a read error or an empty comment, ends as null.
 */
package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.st.ZipEndInfo;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdReader;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads the channel id written into the APK's ZIP comment (the end-of-central-directory record). */
public final class ChannelUtil {
    /**
     * Offsets within the record, per the ZIP format: the two-byte comment length sits at 20, and
     * the comment itself starts at 22.
     */
    private static final int EOCD_COMMENT_LENGTH = 20;
    private static final int EOCD_COMMENT = 22;

    private ChannelUtil() {}

    public static String readChannelId(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        return apk == null ? null : readChannelId(new File(apk));
    }

    public static String readChannelId(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            ZipEndInfo end = ZipEocdReader.findEndOfCentralDirectory(raf);
            if (end == null) {
                return null;
            }
            ByteBuffer eocd = end.getEocd();
            // Offsets are taken from the buffer's position, and absolute gets are used, so the
            // buffer's position is not moved.
            int start = eocd.position();
            int length = ZipEocdReader.readUInt16(eocd, start + EOCD_COMMENT_LENGTH);
            // Rejects a comment that would run past the buffer. With the record at position 0 and
            // a length of 10, the limit must be at least 32.
            if (length == 0 || start + EOCD_COMMENT + length > eocd.limit()) {
                return null;
            }
            byte[] comment = new byte[length];
            for (int i = 0; i < length; i++) {
                comment[i] = eocd.get(start + EOCD_COMMENT + i);
            }
            String channel = new String(comment, StandardCharsets.UTF_8).trim();
            return channel.isEmpty() ? null : channel;
        } catch (Exception e) {
            return null;
        }
    }
}
