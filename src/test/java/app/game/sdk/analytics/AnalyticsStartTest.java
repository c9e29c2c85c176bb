package app.game.sdk.analytics;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Test
    public void appStartInitialisesTheAnalyticsSdk() {
        // the app started: the SDK manager's application hook started the platforms; the plugin ran the wrapper's init
        // (once a run; the manifest's key and channel sit under hidden names: none is found, so both are "")
        assertEquals("", UMConfigure.appKey);
        assertEquals("", UMConfigure.channel);
    }
}
