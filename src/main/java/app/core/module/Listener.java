package app.core.module;

public interface Listener {
    void onFinish();
}
