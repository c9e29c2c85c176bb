package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.context.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Test
    public void dailyFileCacheStopsAtItsHiddenDatePattern() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "app-1");
        try {
            EventFileCache.cacheEvent("tag", "{}");
            fail("the cache file's date pattern is a hidden string");
        } catch (Throwable t) {
            // first use: the date format of the hidden pattern is refused; later uses: the class stays unusable
            assertTrue(t.toString(), t instanceof ExceptionInInitializerError || t instanceof NoClassDefFoundError);
        }
    }
}
