/*
 * Checks the ad code's file and stream helpers against a temporary folder: writing a string and
 * reading it back, a write into a directory that does not exist, reading a whole stream, and hex
 * output of bytes.
 */
package com.xiaomi.ad.common.io;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

import stringprotect.runtime.support.codec.strings.StringDecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ad code's file and stream helpers. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void stringIsWrittenWithItsEndingAndReadBack() {
        File file = new File(dir.getRoot(), "ad.txt");
        assertFalse(FileUtils.fileExists(file.getPath()));
        assertTrue(FileUtils.writeString("slot=3", file));
        assertTrue(FileUtils.fileExists(file.getPath()));
        // readString gives back the written text followed by the ending that writeString appends.
        assertEquals("slot=3" + StringDecoder.decode(new byte[]{}, 249), FileUtils.readString(file));
        // Null content is refused with false rather than with an exception.
        assertFalse(FileUtils.writeString(null, file));
        assertFalse(FileUtils.fileExists(""));
    }

    @Test
    public void failedWriteLeavesNoFile() {
        // The missing directory is never created, so the write cannot open its file.
        File file = new File(dir.getRoot(), "missing/ad.txt");
        assertFalse(FileUtils.writeBytes(new byte[]{1, 2}, file));
        // The failed write leaves no file behind, so the read after it gives null.
        assertFalse(file.exists());
        assertNull(FileUtils.readString(file));
    }

    @Test
    public void streamsAreReadAndBytesShownInHex() {
        byte[] data = new byte[20000];
        // Only the last of the 20000 bytes is non-zero, so a read that stopped early would not
        // match.
        data[19999] = 7;
        assertArrayEquals(data, IoUtils.readBytes(new ByteArrayInputStream(data)));
        // 0xab gives "ab" and 7 gives "7" with no leading zero, joined by a separator.
        assertEquals("ab" + StringDecoder.decode(new byte[]{}, 111) + "7", IoUtils.toHexString(new byte[]{(byte) 0xab, 7}));
        // Null input gives an empty string, not an exception.
        assertEquals("", IoUtils.toHexString(null));
    }
}
