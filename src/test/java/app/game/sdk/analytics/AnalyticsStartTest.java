package app.game.sdk.analytics;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Test
    public void appStartInitialisesTheAnalyticsSdkWithTheManifestKeyAndChannel() {
        // the app started: the SDK manager's application hook started the platforms; the plugin ran the wrapper's init
        assertEquals("local-analytics-key", UMConfigure.appKey);
        assertEquals("local", UMConfigure.channel);
        assertTrue(MobclickAgent.recorded.contains("pageMode LEGACY_MANUAL"));
    }
}
