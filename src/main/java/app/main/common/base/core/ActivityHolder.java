package app.main.common.base.core;

import android.os.Handler;
import android.os.Looper;

import app.main.common.base.core.listener.impl.ActivityCallback;

/** The start-up's current step: passing on runs the next step's callback on the main thread. */
public class ActivityHolder {

    public static ActivityHolder activity = new ActivityHolder();

    private final Handler main = new Handler(Looper.getMainLooper());

    public void timer(final ActivityCallback next) {
        main.post(new Runnable() {
            @Override
            public void run() {
                next.timer();
            }
        });
    }
}
