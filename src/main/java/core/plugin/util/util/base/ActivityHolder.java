package core.plugin.util.util.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin framework's view of the app: the activity in front (tracked by {@link core.plugin.common.plugin.SdkRoot}
 * from the activity callbacks, else the app's own holder), the app context, and the listeners of the game's
 * account result.
 */
public final class ActivityHolder {

    /** Hears the game's account (login) result. */
    public interface Listener {
        void onFinish(int code);
    }

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private final List<Listener> accountListeners = new ArrayList<>();
    private Activity top;

    private ActivityHolder() {}

    public static ActivityHolder get() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        if (top != null && !top.isDestroyed()) {
            return top;
        }
        return app.core.common.shared.lifecycle.ActivityHolder.current();
    }

    public void setTopActivity(Activity activity) {
        top = activity;
    }

    public Context getAppContext() {
        return app.core.common.shared.lifecycle.ActivityHolder.context();
    }

    public synchronized void registerAccountListener(Listener listener) {
        if (!accountListeners.contains(listener)) {
            accountListeners.add(listener);
        }
    }

    /** The game's login ended with {@code code} (0 signed in): each account listener hears it. */
    public void notifyAccount(int code) {
        List<Listener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(accountListeners);
        }
        for (Listener l : listeners) {
            l.onFinish(code);
        }
    }
}
