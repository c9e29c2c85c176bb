/*
 * Checks where KeyMaterial takes its values from. Without manifest meta-data, getSecretKey gives
 * "" and getEncodeStr gives the default from ActivityConfig.timer at index 230. A meta-data entry
 * under the StringTable key at index 245 then becomes the secret key. A PrefsStore value under
 * getPrefName(name) replaces the encode string's default.
 */
package app.dispatch.core.security.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.base.util.PrefsStore;
import app.text.codec.runtime.decode.ActivityConfig;
import app.text.codec.runtime.decode.StringTable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyMaterialTest {

    @Test
    public void keyMaterialComesFromTheManifestThenTheStoredSettingThenTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // No meta-data is set yet, so the secret key has no source and reads as "".
        assertEquals("", KeyMaterial.getSecretKey(app));
        assertEquals(ActivityConfig.timer(new byte[]{}, 230), KeyMaterial.getEncodeStr(app));

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString(StringTable.decode(new byte[]{}, 245), "k-manifest");
        assertEquals("k-manifest", KeyMaterial.getSecretKey(app));

        // getPrefName puts KeyConstants.prefix in front of the name it is given.
        String prefName = KeyMaterial.getPrefName(ActivityConfig.timer(new byte[]{}, 119));
        assertEquals(KeyConstants.prefix + ActivityConfig.timer(new byte[]{}, 119), prefName);
        PrefsStore.putString(prefName, "e-stored");
        // Only the secret key got a manifest entry, so the encode string now comes from the stored
        // setting instead of its default.
        assertEquals("e-stored", KeyMaterial.getEncodeStr(app));
    }
}
