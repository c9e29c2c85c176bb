package core.plugin.common;

import app.core.module.PollTask;
import core.plugin.util.base.MainHandler;
import support.base.base.game.GameState;

/**
 * Watches whether the game is active, on each tick of its schedule; its listener hears {@code onStatus()} on the
 * main thread when that changes (first tick included), not on every tick.
 */
public class StatusPoller extends PollTask {

    private Boolean lastActive;

    @Override
    public void run() {
        if (cancelled) {
            stop();
            return;
        }
        boolean active = GameState.isActive();
        if (lastActive != null && lastActive == active) {
            return;
        }
        lastActive = active;
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) {
                    listener.onStatus();
                }
            }
        });
    }
}
