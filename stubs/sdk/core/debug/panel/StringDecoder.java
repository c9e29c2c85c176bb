// Stand-in for the SDK layer's debug panel (outside code that can't be had here): addToLong shows a plain
// dialog over the activity in front, or logs when there is none.
package sdk.core.debug.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import app.core.common.shared.lifecycle.ActivityHolder;

public final class StringDecoder {

    private static final StringDecoder INSTANCE = new StringDecoder();

    private StringDecoder() {}

    public static StringDecoder timer() {
        return INSTANCE;
    }

    public void addToLong() {
        Activity activity = ActivityHolder.current();
        Log.i("DebugPanel", "show debug panel over " + activity);
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle("Debug").setPositiveButton("OK", null).show();
        }
    }
}
