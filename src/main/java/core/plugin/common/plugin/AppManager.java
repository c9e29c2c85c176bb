package core.plugin.common.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.core.common.base.util.Logger2;
import core.plugin.util.util.base.ActivityHolder;
import support.base.base.game.GameState;

/**
 * The plugin framework's app: its settings (the application's manifest meta-data), and leaving the app: the game
 * exits, then the work registered to run on exit runs.
 */
public final class AppManager {

    private static final String TAG = "PluginAppManager";
    private static final AppManager INSTANCE = new AppManager();

    private final List<Runnable> onExit = new ArrayList<>();

    private AppManager() {}

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** The manifest meta-data value named {@code key}, as a String; null when the app has none. */
    public String getSetting(String key) {
        Context context = ActivityHolder.get().getAppContext();
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public synchronized void runOnExit(Runnable r) {
        onExit.add(r);
    }

    /** Leaves the app: the game exits, then each registered exit task runs (once). */
    public void exit() {
        Logger2.log(TAG, "exit");
        GameState.exitGame(ActivityHolder.get().getTopActivity());
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(onExit);
            onExit.clear();
        }
        for (Runnable r : tasks) {
            r.run();
        }
    }
}
