/*
 * Runs the app under Robolectric as a printed session rather than a set of assertions. start
 * echoes the logs from app startup, streams later logs to stdout, seeds app_prefs from
 * start.prefs, then builds one intent per launch from start.uri and start.extras and hands it to
 * follow. follow enters at DeeplinkActivity and chains through each activity started next,
 * printing view trees and pressing queued click ids. The click queue and the map of activities
 * already up are shared by every launch, so a later launch can reach a running singleTask activity
 * and continues with the clicks still queued.
 */
package com.fy.jrxfd.mi;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Process;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app under Robolectric as Android does, the Application, then the
 * launcher with the intent given by -Dstart.uri and -Dstart.extras (key=value,...), following each activity
 * that it starts (several launches separated by ';' in either: each later one is a link opened while the app runs),
 * and prints the log and each screen's view tree. -Dstart.prefs (key=value,...) puts values in the app's settings
 * file before the start, as an earlier run would have left them ("true"/"false" as booleans, whole numbers of the int
 * range as ints);
 * -Dstart.click (id names) presses those views in turn, as a user would, on the screens (and dialogs) that come up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Logs captured while the Application started are printed here; setting ShadowLog.stream
        // afterwards sends each later log line straight to stdout.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("(app start) " + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        GameServerStandIn.startForRun();
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit();
        // Pairs without '=', or with '=' first, are skipped. "true" and "false" become booleans,
        // and a decimal whole number whose BigInteger bitLength is under 32 becomes an int:
        // "2147483647" (bitLength 31) is an int, but "2147483648" (bitLength 32) is stored as a
        // string, like any other value.
        for (String pair : System.getProperty("start.prefs", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.equals("true") || value.equals("false")) {
                    prefs.putBoolean(pair.substring(0, eq), Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+") && new BigInteger(value).bitLength() < 32) {
                    prefs.putInt(pair.substring(0, eq), Integer.parseInt(value));
                } else {
                    prefs.putString(pair.substring(0, eq), value);
                }
            }
        }
        // commit writes at once, so the values are in place before the first activity reads them.
        prefs.commit();
        // Splitting an unset property gives one empty string, and remove("") takes that entry out
        // so no press is tried for it.
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("start.click", "").split(",")));
        clicks.remove("");
        // A limit of -1 keeps trailing empty parts, so "a;" makes two launches. The launch count
        // is the longer of the two lists, and a missing entry on either side counts as empty.
        String[] uris = System.getProperty("start.uri", "").split(";", -1);
        String[] extras = System.getProperty("start.extras", "").split(";", -1);
        // Activities built so far, keyed by class; kept across launches so follow can tell whether
        // one is still up.
        Map<Class<?>, ActivityController<? extends Activity>> up = new HashMap<>();
        for (int launch = 0; launch < Math.max(uris.length, extras.length); launch++) {
            if (launch > 0) {
                System.out.println("== a link is opened while the app runs");
            }
            // With no uri the intent stays ACTION_MAIN, as from the launcher; a uri makes it
            // ACTION_VIEW on that link.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String uri = launch < uris.length ? uris[launch].trim() : "";
            if (!uri.isEmpty()) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            }
            // Extras are always put as strings; a pair with no key is skipped.
            for (String pair : (launch < extras.length ? extras[launch] : "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            // follow returns false only once the process has been killed, and then no later launch
            // runs.
            if (!follow(intent, clicks, up)) {
                break;
            }
        }
    }

    /** Follows the launcher and each activity it starts; a singleTask activity already up gets onNewIntent. */
    private static boolean follow(Intent intent, List<String> clicks, Map<Class<?>, ActivityController<? extends Activity>> up)
            throws Exception {
        // Every launch enters at DeeplinkActivity. The loop follows at most 10 screens, so
        // activities that keep starting each other still end the loop.
        Class<? extends Activity> next = DeeplinkActivity.class;
        for (int screens = 0; next != null && screens < 10; screens++) {
            // The current intent is pointed at the next class in package com.fy.jrxfd.mi, so an
            // intent started by the previous screen keeps its action, data and extras.
            intent.setClassName("com.fy.jrxfd.mi", next.getName());
            ActivityController<? extends Activity> controller = up.get(next);
            int mode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
            // Reuse needs all three: a controller from an earlier screen or launch, an activity
            // not yet destroyed, and LAUNCH_SINGLE_TASK as read from the manifest. Otherwise a new
            // activity is set up and replaces the map entry.
            if (controller != null && !controller.get().isDestroyed() && mode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                controller.newIntent(intent);
                System.out.println("== new intent to the running " + next.getName());
            } else {
                controller = Robolectric.buildActivity(next, intent).setup();
                up.put(next, controller);
                // "(finishing)" marks an activity that finished during its own setup, such as one
                // that only forwards.
                System.out.println("== activity up: " + next.getName() + (controller.get().isFinishing() ? " (finishing)" : ""));
            }
            Activity activity = controller.get();
            printTree(activity.getWindow().getDecorView(), "  ");
            // Clicks are taken from the front while they succeed; the first id that can't be
            // pressed here stays queued for the next screen or launch.
            while (!clicks.isEmpty() && press(activity, clicks.get(0))) {
                System.out.println("== pressed " + clicks.remove(0));
                // After each press, the latest dialog is printed only while it is showing and the
                // activity is not finishing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                    System.out.println("== dialog up");
                    printTree(dialog.getWindow().getDecorView(), "  ");
                }
            }
            // A killed process returns false, which makes start stop launching.
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("== app ended");
                return false;
            }
            // The player's received messages are printed and then cleared, so each screen lists
            // only the messages sent while it ran.
            for (String message : UnityPlayer.received) {
                System.out.println("== UnityPlayer received: " + message);
            }
            UnityPlayer.received.clear();
            // The next screen is the one this activity started. With nothing started, no
            // component, or a class not on the classpath, next stays null, the loop ends and the
            // launch still returns true.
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
        return true;
    }

    /**
     * Looks the id name up in the app's resources; an unknown name gives 0 and no view. The
     * activity's view comes first, and the latest dialog is searched only while it shows and the
     * activity's view is missing or hidden. The result is true only when a shown view's
     * performClick returns true.
     */
    private static boolean press(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = id == 0 ? null : activity.findViewById(id);
        if ((view == null || !view.isShown()) && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        return view != null && view.isShown() && view.performClick();
    }

    private static void printTree(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are printed; NO_ID and other negative ids are left out.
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
            // An id with no resource entry throws Resources.NotFoundException, a RuntimeException,
            // and is printed in hex instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
