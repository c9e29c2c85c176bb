/*
 * Tracks two device-clock anchors, the first-run time kept in preferences and the time of the
 * latest init call, and reports how long has passed since each. init must run first; until then
 * both fields are zero, so the results count from the epoch.
 */
package app.dispatch.util;

import app.core.common.base.util.PrefsStore;
import app.dispatch.core.base.util.InstanceCache;
import app.strings.StringCodec;
import app.strings.StringTable;

public class LocalTimer extends InstanceCache {

    public static LocalTimer getInstance() {
        return (LocalTimer) getInstance(LocalTimer.class);
    }

    public long timer;
    public long scaleType;

    public void init() {
        long now = System.currentTimeMillis();

        // First start: remember when the app was first run
        timer = PrefsStore.getLong(StringTable.decode(new byte[]{}, 189), 0);
        // A stored zero means no earlier run was recorded, so the current time becomes the
        // first-run anchor.
        if (0 == timer) {
            PrefsStore.putLong(StringTable.decode(new byte[]{}, 15), now);
            timer = now;
        }
        long l = PrefsStore.getLong(StringCodec.decode(new byte[]{}, 176), 0);

        PrefsStore.putLong(StringTable.decode(new byte[]{}, 239), now);
        scaleType = now;
    }

    public int elapsedSeconds() {
        long now = System.currentTimeMillis();
        // If the device clock has moved back behind the anchor, 0 is returned instead of a
        // negative count; for example, anchor 10,000 and now 14,500 gives 4.
        if (now > scaleType) {
            return (int) ((now - scaleType) / 1000);
        }
        return 0;
    }

    public long elapsedMillis() {
        long now = System.currentTimeMillis();
        if (now > timer) {
            return now - timer;
        }
        return 0;
    }
}
