/*
 * Tests AssetConfigLoader without a domain file in the assets. buildServerUrl joins s(169), the
 * server kind, s(147), a base-domain fragment picked by the boolean (s(50) for true, s(238) for
 * false), s(94) and the path; a null path leaves off both s(94) and the path. getConfigName
 * returns the manifest meta-data value under s(227) when there is one, else s(241). The s helper
 * fetches the fragments, so the expected URLs are written as concatenations.
 */
package app.dispatch.core.common.config;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.core.common.text.StringDecoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssetConfigLoaderTest {

    /**
     * The index selects which string StringDecoder returns.
     */
    private static String s(int i) {
        return StringDecoder.decode(new byte[]{}, i);
    }

    @Test
    public void withoutADomainFileTheUrlFallsBackToTheBaseDomainOfTheServerKind() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(s(169) + "game" + s(147) + s(50) + s(94) + "api/login",
                AssetConfigLoader.buildServerUrl(app, true, "api/login", "game"));
        // Only the base-domain fragment changes when the flag is false.
        assertEquals(s(169) + "game" + s(147) + s(238) + s(94) + "api/login",
                AssetConfigLoader.buildServerUrl(app, false, "api/login", "game"));
    }

    @Test
    public void withoutAPathTheUrlIsTheDomainAlone() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(s(169) + "game" + s(147) + s(50), AssetConfigLoader.buildServerUrl(app, true, null, "game"));
    }

    @Test
    public void theConfigNameComesFromTheManifestElseTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // getConfigName reads the static appContext, so the test sets it before calling.
        AssetConfigLoader.appContext = app;
        assertEquals(s(241), AssetConfigLoader.getConfigName());

        // The mutable PackageInfo changes what later package-manager reads return; the second call
        // seeing "release" shows the name is not cached from the first call.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString(s(227), "release");
        assertEquals("release", AssetConfigLoader.getConfigName());
    }
}
