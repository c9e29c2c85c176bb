/*
 * Builds small zip files in a temporary folder and checks that the channel id comes from the zip
 * comment, read either through the app's source path or from a file directly. A file with no
 * comment, or one that is no zip at all, gives null. A third test checks that the
 * end-of-central-directory reader finds where the central directory sits.
 */
package com.xiaomi.gamecenter.channel.v1reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.xiaomi.gamecenter.channel.st.ZipEndInfo;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a zip with one small entry; a null comment leaves the archive without one.
     */
    private File apk(String comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return file;
    }

    @Test
    public void channelIdIsReadFromTheApkOfTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the app's source path at the test zip, so readChannelId(app) reads that file.
        app.getApplicationInfo().sourceDir = apk("channel-42").getPath();

        assertEquals("channel-42", ChannelUtil.readChannelId(app));
    }

    @Test
    public void apkWithoutChannelGivesNone() throws Exception {
        assertNull(ChannelUtil.readChannelId(apk(null)));
        // An empty file has no end record at all, and still gives null rather than throwing.
        assertNull(ChannelUtil.readChannelId(folder.newFile()));
    }

    @Test
    public void endRecordGivesTheCentralDirectory() throws Exception {
        File file = apk("x");
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"); ZipFile zip = new ZipFile(file)) {
            ZipEndInfo end = ZipEocdReader.findEndOfCentralDirectory(raf);
            long cdOffset = ZipEocdReader.getCentralDirectoryOffset(end.getEocd());
            long cdSize = ZipEocdReader.getCentralDirectorySize(end.getEocd());

            // The central directory runs right up to the end record, so its offset plus its size
            // equals the record's offset.
            assertEquals(end.getOffset(), cdOffset + cdSize);
            assertFalse(ZipEocdReader.hasZip64Locator(raf, end.getOffset()));
            // ZipFile reads the same archive and sees its single entry.
            assertEquals(1, zip.size());
        }
    }
}
