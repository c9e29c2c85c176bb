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
    public void appStartInitialisesTheAnalyticsSdk() {
        // the app started: the SDK manager's application hook started the platforms; the plugin ran the wrapper's init
        // (the manifest's key and channel sit under hidden names: none is found)
        assertEquals("", UMConfigure.appKey);
        assertTrue(MobclickAgent.recorded.contains("pageMode LEGACY_MANUAL"));
    }
}
