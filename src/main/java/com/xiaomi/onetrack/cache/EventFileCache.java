/*
 * Keeps tracking events in a per-day file under the app's files directory, one encrypted, encoded
 * line per (tag, data) entry, and governs when that file is replayed. Entries arrive through
 * cacheEvent or cacheEventAsync; flushCache hands an EventTracker to a CacheFlushTask when no
 * flush is running, the cache counts as available and a marker file is absent; readCache returns
 * today's entries; clearCache deletes the files of other days. Writing, reading, clearing and
 * flushing lock the class, and they share the flushing and cacheAvailable flags.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.security.DeviceKeySource;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

/**
 * All members are static; the date format and file-name pattern serve the write, read and clear
 * methods, which all lock the class, so only one of them formats a date at a time.
 */
public class EventFileCache {
    private static String fileNameFormat = StringDecoder.decode(new byte[]{}, 153);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 46));
    private static final String cacheFileSuffix = StringDecoder.decode(new byte[]{}, 162);
    private static final String clearCacheErrorMessage = StringDecoder2.decode(new byte[]{}, 55);
    private static boolean enabled = false;
    /**
     * Starts true; a successful write or a non-empty read sets it, and clearCache clears it when
     * the directory is missing or left empty; canFlush needs it true.
     */
    private static volatile boolean cacheAvailable = true;
    /**
     * Set by flushCache before it hands off the replay and reset only through setFlushing; while
     * it is true, canFlush is false and further flushCache calls return at once.
     */
    private static volatile boolean flushing = false;

    public static final String CACHE_TAG = StringDecoder.decode(new byte[]{}, 251);
    public static final String CACHE_ACTION = StringDecoder2.decode(new byte[]{}, 201);
    public static final long STATE_NONE = 0;
    public static final long STATE_ONE = 1;
    public static final long STATE_TWO = 2;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void cacheEvent(String tag, String data) {
        writeEvent(tag, data);
    }

    /**
     * Reached through cacheEvent, this runs on the caller's thread. The name is the pattern filled
     * with today's date, so each entry goes to the file of the day it is written in, and a write
     * just after midnight starts a new file.
     */
    private synchronized static void writeEvent(String tag, String data) {
        File cacheFile = null;
        FileWriter fw = null;
        BufferedWriter bw = null;
        String currentDate = dateFormat.format(new Date());
        String logFileName = String.format(fileNameFormat, currentDate);
        cacheFile = new File(getCacheDir(), logFileName);
        try {
            // The directory is created first when missing, since createNewFile cannot make parent
            // directories.
            if (!cacheFile.exists()) {
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                }
                else {
                    (new File( cacheFile.getParentFile().getAbsolutePath())).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            JSONObject jObj = new JSONObject();
            jObj.put(StringDecoder.decode(new byte[]{}, 40), tag);
            jObj.put(StringDecoder.decode(new byte[]{}, 83), data);
            // The tag and data go under two keys in one JSON text, which is encrypted and then
            // encoded as text; the writer opens in append mode, so earlier lines are kept.
            byte[] encryptedData = EventCache.encrypt(jObj.toString());
            fw = new FileWriter(cacheFile, true);
            bw = new BufferedWriter(fw);
            // one encoded entry per line
            bw.write(DeviceKeySource.encode(encryptedData));
            bw.newLine();
            cacheAvailable = true;
        }
        catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 173) + e.toString());
            e.printStackTrace();
        }
        finally {
            IoUtils.closeQuietly(bw);
            IoUtils.closeQuietly(fw);
        }
    }

    public static boolean setFlushing(boolean value) {
        flushing = value;
        return value;
    }

    private static String getCacheDir() {
        Context context = AppInfo.getContext();
        return context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 53);
    }

    public static void setEnabled(boolean enabled) {
        EventFileCache.enabled = enabled;
    }

    /**
     * flushCache goes on only while this file does not exist in the app's files directory.
     */
    public static boolean isMarkerAbsent() {
        Context context = AppInfo.getContext();
        File markFile = new File(context.getFilesDir(), StringDecoder2.decode(new byte[]{}, 82));
        return !markFile.exists();
    }

    public static boolean canFlush() {
        return !flushing && cacheAvailable;
    }

    /**
     * Same write as cacheEvent, but queued on the task executor; the call returns before the line
     * is written.
     */
    public static void cacheEventAsync(String tag, String data) {
        TaskExecutor.execute(new CacheEventTask(tag, data));
    }

    /**
     * Three checks in order: no flush running and the cache available, then a caller given, then
     * the marker absent. Only when all pass is flushing set and the replay queued, so this returns
     * before the replay runs.
     */
    public synchronized static void flushCache(EventTracker caller) {
        if (!canFlush()) {
            return;
        }

        if (caller == null || !isMarkerAbsent()) {
            return;
        }

        flushing = true;
        TaskExecutor.execute(new CacheFlushTask(caller));
    }

    // creates one marker file and removes the other
    public static void switchMarker(boolean run) {
        // True creates the first file and deletes the second, false does the reverse; calling
        // again with the same value changes nothing, since createNewFile leaves an existing file
        // alone. An IOException is logged with the value.
        Context context = AppInfo.getContext();
        File cacheRun = new File(context.getFilesDir(), StringDecoder.decode(new byte[]{}, 27));
        File cacheStop = new File(context.getFilesDir(), StringDecoder.decode(new byte[]{}, 237));
        try {
            if (run) {
                cacheRun.createNewFile();
                if (cacheStop.exists()) {
                    cacheStop.delete();
                }
            } else {
                cacheStop.createNewFile();
                if (cacheRun.exists()) {
                    cacheRun.delete();
                }
            }
        }catch (IOException e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 92) + run + StringDecoder.decode(new byte[]{}, 0), e);
        }
    }

    /**
     * Example with forceAll false and two files, today's and an older day's: the older one is
     * deleted, today's is kept (names compared ignoring case), and since a file remains,
     * cacheAvailable is unchanged. With forceAll true, both go and cacheAvailable becomes false.
     */
    public synchronized static void clearCache(boolean forceAll) {
        try {
            File cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                cacheAvailable = false;
                return;
            }
            String currentDate = dateFormat.format(new Date());
            String exclusiveFileName = String.format(fileNameFormat, currentDate);
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // today's file is kept unless forceAll is set
                if (files[i].isFile() && (forceAll || !files[i].getName().equalsIgnoreCase(exclusiveFileName))) {
                    files[i].delete();
                }
            }
            if (cacheDir.listFiles().length == 0) {
                cacheAvailable = false;
            }
        }
        catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 55) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads only today's file: null when it does not exist, an empty list when it exists but no
     * line could be read.
     */
    public synchronized static List<JSONObject> readCache() {
        File cacheFile = null;
        FileReader fr = null;
        BufferedReader br = null;
        String currentDate = dateFormat.format(new Date());
        String logFileName = String.format(fileNameFormat, currentDate);
        cacheFile = new File(getCacheDir(), logFileName);
        if (!cacheFile.exists()) {
            return null;
        }

        List<JSONObject> ret = new ArrayList<JSONObject>();
        try {
            fr = new FileReader(cacheFile);
            br = new BufferedReader(fr);
            String data;
            while ((data = br.readLine()) != null) {
                try {
                    // Reverses writeEvent's steps: decode the line, decrypt it, then parse the
                    // JSON.
                    String jsonData = EventCache.decrypt(DeviceKeySource.decode(data));
                    ret.add(new JSONObject(jsonData));
                } catch (Exception e) {
                    // a damaged line is skipped; the lines after it are still read
                    Logger2.logError(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 246) + e.toString());
                }
            }
        }
        catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 246) + e.toString());
            e.printStackTrace();
        }
        finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fr);
        }
        // keep only the latest 100 entries
        if (ret.size() > 100) {
            // Example: 130 readable lines give subList(130 - 100, 130), entries 31 to 130 in file
            // order, as a view of the list; the older lines stay in the file.
            ret = ret.subList(ret.size() - 100, ret.size());
        }
        if (ret.size() > 0) {
            cacheAvailable = true;
        }
        return ret;
    }
}
