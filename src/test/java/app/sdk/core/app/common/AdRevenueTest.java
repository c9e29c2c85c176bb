/*
 * Calls AdRevenueTracker.handleEvent with a params map from revenue(unit, amount), which fills
 * four keys from two decoders: two empty strings, the unit and the amount. The test checks that an
 * event named "level_up" leaves the PrefsStore value under sc(0x3c) empty. clear nulls the static
 * logs before each test, so records from an earlier test do not carry over.
 */
package app.sdk.core.app.common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.common.common.util.util.StringCipher;
import app.common.common.util.util.StringDecoder;
import app.core.common.base.util.PrefsStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {

    /**
     * sd and sc fetch strings by index from StringDecoder and StringCipher.
     */
    private static String sd(int i) { return StringDecoder.decode(new byte[]{}, i); }
    private static String sc(int i) { return StringCipher.decode(new byte[]{}, i); }

    @Before
    public void clear() {
        AdRevenueTracker.logs = null;
    }

    /**
     * The values are Objects so that the map matches what handleEvent takes.
     */
    private static HashMap<String, Object> revenue(String unit, String amount) {
        HashMap<String, Object> p = new HashMap<>();
        p.put(sd(0x61), "");
        p.put(sd(0x41), unit);
        p.put(sc(0xd9), "");
        p.put(sd(0xee), amount);
        return p;
    }

    @Test
    public void anOtherEventRecordsNothing() {
        AdRevenueTracker.getInstance().handleEvent("level_up", revenue("unit-a", "0.25"));
        assertEquals("", PrefsStore.getString(sc(0x3c), ""));
    }
}
