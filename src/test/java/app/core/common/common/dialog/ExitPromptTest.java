package app.core.common.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import app.core.common.base.util.PrefsStore;
import app.core.common.support.ads.AdViewProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitPromptTest {

    /** Turns System.exit into an exception the test can see. */
    static class ExitCaught extends SecurityException {
        final int status;
        ExitCaught(int status) { this.status = status; }
    }

    @SuppressWarnings("removal")
    @Test
    public void twoConfirmationsEndTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.showPromptDialog(activity);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        String message = ((TextView) second.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Your player code is"));
        assertFalse(activity.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new ExitCaught(status); }
        });
        int status = -1;
        try {
            second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ExitCaught e) {
            status = e.status;
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status);
        assertTrue(activity.isFinishing());
        assertTrue(PrefsStore.getLong(AdViewProvider.EXIT_TIME_KEY, 0) > 0);
    }
}
