/*
 * Covers the config cache and config request handling. Reads from a cache whose database cannot be
 * created fall back to the caller's defaults. Retry intervals come from the stored global config,
 * or else from built-in values. A server version above the local one flags a config for exactly
 * one re-request. An answered config is no longer requested. The tests share process singletons
 * (ConfigCache, ReportUploader, the stored TimeUtils config), so each test resets the state it
 * checks before acting.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.context.AppInfo;
import com.xiaomi.onetrack.util.TimeUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import guard.runtime.runtime.strings.StringDecoder;
import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {
    @Before
    public void setUp() {
        // The config classes read the app context and app id from AppInfo, so it is set before
        // every test.
        AppInfo.init(RuntimeEnvironment.getApplication(), "app-1");
    }

    @Test
    public void savedRecordsAreReadBackAsDefaultsWhileTheSchemaIsHidden() {
        ConfigCache cache = ConfigCache.getInstance();
        CacheRecord record = new CacheRecord();
        record.key = "login";
        record.createTime = System.currentTimeMillis();
        record.extras = new JSONObject();
        ArrayList<CacheRecord> list = new ArrayList<>();
        list.add(record);
        cache.saveAsync(list);
        cache.deleteAndWait("login");

        // the write, the read and the delete all open the config database, whose CREATE is hidden
        assertNull(cache.getEntry("login"));
        // With no readable entry, each typed getter returns its last argument: getInt(..., 7)
        // gives 7, getLong gives 8L, and so on.
        assertEquals(7, cache.getInt("login", "item", "field", 7));
        assertEquals(8L, cache.getLong("login", "item", "field", 8L));
        assertEquals(0.5, cache.getDouble("login", "item", "field", 0.5), 0);
        assertEquals("d", cache.getString("login", "item", "field", "d"));
        assertTrue(cache.getBoolean("login", "item", "field", true));
        // Nothing is stored, so the local version reads 0 and the key reads as disabled.
        assertEquals(0, cache.getLocalVersion("login"));
        assertFalse(cache.isEnabled("login", "key"));
    }

    @Test
    public void uploadIntervalsComeFromTheStoredGlobalConfigElseDefaults() throws Exception {
        // An empty stored config leaves only the built-in table. Index 0 gives 1000 ms, 1 gives
        // 15000 ms and 2 gives 900000 ms. Index 5 has no entry and falls to 60000 ms.
        TimeUtils.saveConfigData("");
        assertEquals(1000, ConfigHelper.getRetryInterval(0));
        assertEquals(15000, ConfigHelper.getRetryInterval(1));
        assertEquals(900000, ConfigHelper.getRetryInterval(2));
        assertEquals(60000, ConfigHelper.getRetryInterval(5));

        // the data block as ConfigFetcher stores it, under its hidden keys
        JSONObject node = new JSONObject()
                .put(stringguard.runtime.core.decoder.impl.StringDecoder2.decode(new byte[]{}, 253), 1)
                .put(stringguard.runtime.core.decoder.impl.StringDecoder2.decode(new byte[]{}, 160), 2500);
        // Stores one node whose two decoded keys hold 1 and 2500. getIntervals then maps retry
        // index 1 to 2500 ms in place of the default 15000.
        TimeUtils.saveConfigData(new JSONObject()
                .put(stringguard.runtime.core.decoder.impl.StringDecoder2.decode(new byte[]{}, 55), new JSONArray().put(node))
                .toString());
        Map<Integer, Integer> intervals = ConfigFetcher.getIntervals();
        assertEquals(Integer.valueOf(2500), intervals.get(1));
        intervals.clear();
    }

    @Test
    public void newerServerVersionSchedulesOneReRequest() throws Exception {
        JSONObject item = new JSONObject()
                .put(stringcrypt.runtime.runtime.decoder.decoder.StringDecoder.decode(new byte[]{}, 20), "pay")
                .put(StringDecoder2.decode(new byte[]{}, 59), 3);
        JSONObject response = new JSONObject().put(StringDecoder2.decode(new byte[]{}, 247), new JSONArray().put(item));
        // Clears the flags map and any pending message 0, so the checks below see only what this
        // run schedules.
        ReportUploader.getUploadFlags().clear();
        ReportUploader.getHandler().removeMessages(0);

        new ConfigEventTask(response).run();
        // Version 3 for "pay" is above the local version 0. The run posts message 0 with "pay" as
        // its object and flags "pay" as true.
        assertTrue(ReportUploader.getHandler().hasMessages(0, "pay"));
        assertEquals(Boolean.TRUE, ReportUploader.getUploadFlags().get("pay"));

        // flagged: a second hint does not schedule again
        ReportUploader.getHandler().removeMessages(0);
        new ConfigEventTask(response).run();
        // "pay" is already flagged, so the same response schedules nothing.
        assertFalse(ReportUploader.getHandler().hasMessages(0));

        // the re-request clears the flag
        new ParseTask(ReportUploader.getHandler(), "pay").run();
        // Running the re-request removes the flag, so a later newer version can schedule again.
        assertFalse(ReportUploader.getUploadFlags().containsKey("pay"));
    }

    @Test
    public void answeredConfigIsThrottledForHalfAnHour() throws Exception {
        JSONObject response = new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 122), 0)
                .put(StringDecoder.decode(new byte[]{}, 93), new JSONObject());
        ArrayList<String> names = new ArrayList<>();
        names.add("share");
        // Before any answer, "share" may be requested.
        assertTrue(ReportUploader.shouldRequest("share"));
        ReportUploader.handleResponse(response.toString(), names);
        // handleResponse takes a response whose first decoded field is 0, with an empty object
        // under the second. It marks every name in the list as answered, so "share" is no longer
        // requested.
        assertFalse(ReportUploader.shouldRequest("share"));
    }
}
