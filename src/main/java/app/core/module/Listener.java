package app.core.module;

public interface Listener {
    // a poll task ended
    default void onFinish() {
    }

    // a watched status changed (StatusPoller)
    default void onStatus() {
    }
}
