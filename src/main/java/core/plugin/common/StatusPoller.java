package core.plugin.common;

import app.core.module.PollTask;
import core.plugin.util.base.MainHandler;
import support.base.base.game.GameState;

/**
 * Watches whether the game is active: each tick of its schedule looks on the main thread, and its listener hears
 * {@code onStatus()} there when that changed (first look included), not on every tick.
 */
public class StatusPoller extends PollTask {

    private Boolean lastActive;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            boolean active = GameState.isActive();
            if (cancelled || (lastActive != null && lastActive == active)) {
                return;
            }
            lastActive = active;
            if (listener != null) {
                listener.onStatus();
            }
        }
    };

    @Override
    public void run() {
        if (cancelled) {
            stop();
            return;
        }
        MainHandler.get().post(check);
    }
}
