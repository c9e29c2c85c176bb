/*
 * Gates an ad display on a stored boolean preference. start runs loadAd and then logs; loadAd
 * reads the flag through timer(), and while it is false gives the held activity a callback that
 * stores true under the same key, so a later loadAd call logs and shows DisplayManager instead.
 */
package app.main.feature.history.ads;

import app.main.common.base.core.ActivityHolder;
import app.main.common.base.core.listener.impl.ActivityCallback;
import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;
import app.strings.codec.common.impl.StringDecoder;
import app.strings.codec.common.impl.TextDecoder;

public class AdManager {
    public static AdManager instance;

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static app.main.feature.history.ads.AdManager getInstance() {
        if (instance == null) {
            instance = new app.main.feature.history.ads.AdManager();
        }
        return instance;
    }

    public final boolean timer() {
        // Returns false when the key has never been written.
        return PrefsStore.getBoolean(StringDecoder.timer(new byte[]{}, 175), false);
    }

    public void start() {
        loadAd();

        Logger2.timer(StringDecoder.timer(new byte[]{}, 40), TextDecoder.timer(new byte[]{}, 60));
    }

    public final void loadAd() {
        if (!timer()) {
            ActivityHolder.activity.timer(new ActivityCallback() {
                @Override
                public void timer() {
                    PrefsStore.putBoolean(StringDecoder.timer(new byte[]{}, 175), true);
                }
            });
        } else {
            Logger2.timer(TextDecoder.timer(new byte[]{}, 202), TextDecoder.timer(new byte[]{}, 73));

            DisplayManager.getInstance().show();
        }
    }
}
