/*
 * Checks two SDK utility paths under Robolectric. Report events built by ReportData must reach the
 * DataSDK sink carrying the header fields set at init. The run-environment check must find no
 * listed components and fall back to a default launcher name. The first test calls init,
 * startEvent and setFuid before clearing the sink, so only the five events it creates are counted.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    @Test
    public void eventsGoThroughTheDataSdkWithTheHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportData.init(app, "app-8", "1.0.0", "7000500", "2.3");
        ReportData.startEvent();
        ReportData.setFuid(42L);
        // Drops anything init or startEvent already queued, so the count of five and the index
        // checks below line up with the five create calls, in order.
        DataSDK.sent.clear();

        ReportData.createViewData("home");
        ReportData.createClickData("home", "pay");
        ReportData.createBackData("home");
        ReportData.createNoticeViewData("notice", "n-1", "from-init", "popup");
        ReportData.createAntiData("anti", "limit", 60L);
        // Events reach the sink asynchronously. The loop polls every 10 ms for at most 500 rounds
        // (about 5 s) and stops as soon as five lines have arrived.
        for (int i = 0; i < 500 && DataSDK.sent.size() < 5; i++) {
            Thread.sleep(10);
        }

        List<String> sent = DataSDK.sent;
        assertEquals(5, sent.size());
        for (String line : sent) {
            // Every event type must carry the app id, fuid and client version given above, plus a
            // trace id.
            assertTrue(line, line.contains("\"devAppId\":\"app-8\"") && line.contains("\"fuid\":\"42\"")
                    && line.contains("\"clientVersion\":\"2.3\"") && line.contains("\"traceId\""));
        }
        assertTrue(sent.get(0).contains("| view {page=home,"));
        // A click has no id, so it prints id=null, and its second argument lands in pos.
        assertTrue(sent.get(1).contains("| click {page=home, id=null, pos=pay,"));
        assertTrue(sent.get(2).contains("| back {page=home,"));
        assertTrue(sent.get(3).contains("| view {page=notice, id=n-1, pos=popup,") && sent.get(3).contains("extra=from-init"));
        // Duration is the last field of an anti event, so 60L shows up as the line's suffix.
        assertTrue(sent.get(4).contains("| anti {page=anti, id=null, pos=limit,") && sent.get(4).endsWith("duration=60"));
    }

    @Test
    public void runEnvironmentCheckFindsNoListedComponentAndNamesNoLauncherItCannotQuery() {
        Application app = RuntimeEnvironment.getApplication();
        RunEnvironmentCheck.checkApkElements(app);
        RunEnvironmentCheck.checkApkElementsExtra(app);

        // Both checks record what they find in CheckApkElementUtil. The test app has none of the
        // listed components, so the record stays empty.
        assertTrue(CheckApkElementUtil.getFound().isEmpty());
        // the launcher query's action is a hidden name: nothing answers it, the default name comes back
        assertEquals(StringDecoder2.decode(new byte[]{}, 147) + app.getPackageName(),
                RunEnvironmentCheck.getLauncherActivityName(app, app.getPackageName()));
    }
}
