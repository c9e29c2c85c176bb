package com.fy.jrxfd.mi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinomex.DeeplinkActivity;
import com.unity3d.player.UnityPlayer;

import app.game.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app under Robolectric as Android does, the Application, then the
 * launcher with the intent given by -Dstart.uri and -Dstart.extras (key=value,...), following each activity
 * that it starts, and prints the log and each screen's view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        GameServerStandIn.startForRun();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String uri = System.getProperty("start.uri", "");
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Class<? extends Activity> next = DeeplinkActivity.class;
        for (int screens = 0; next != null && screens < 10; screens++) {
            intent.setClassName("com.fy.jrxfd.mi", next.getName());
            Activity activity = Robolectric.buildActivity(next, intent).setup().get();
            System.out.println("== activity up: " + next.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            printTree(activity.getWindow().getDecorView(), "  ");
            for (String message : UnityPlayer.received) {
                System.out.println("== UnityPlayer received: " + message);
            }
            UnityPlayer.received.clear();
            Intent started = shadowOf(activity).getNextStartedActivity();
            next = null;
            if (started != null && started.getComponent() != null) {
                intent = started;
                try {
                    next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("== next screen not in the build: " + started.getComponent().getClassName());
                }
            }
        }
    }

    private static void printTree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? " #" + idName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
