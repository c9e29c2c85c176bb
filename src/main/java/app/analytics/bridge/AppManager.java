/*
 * Drives a screen's Lifecycle from its activity callbacks. Each of the six lifecycle methods
 * passes the matching event to one GameLifecycle, which sets its state to that event's target and
 * calls its observers. New intents, focus changes, activity results and back presses go straight
 * to the AnalyticsBridge singleton. GameLifecycle checks no order, so the activity must call these
 * in its own callback order; a skipped or repeated call leaves the state wherever the last event
 * led.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zenbevio.bridge.AnalyticsBridge;

/**
 * The game screen's lifecycle helper: holds the screen's Lifecycle, moves it on each activity event and hands
 * the activity's other events (result, back, new intent, focus) to the SDK manager.
 */
public class AppManager {

    private final GameLifecycle lifecycle;

    public AppManager(LifecycleOwner owner) {
        lifecycle = new GameLifecycle(owner);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void attach(Bundle savedInstanceState, Activity activity) {
        // The bundle and the activity are not used; only ON_CREATE is sent.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        AnalyticsBridge.getInstance().onNewIntent(activity, intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        AnalyticsBridge.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsBridge.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void handleBackPressed() {
        AnalyticsBridge.getInstance().onBackPressed();
    }
}
