/*
 * Drives RegisterActivity the way a user would. open builds and resumes it, fill types five fields
 * by id, submit sets agreeCheckBox and clicks the register view, and idle runs due main-looper
 * work before moving the clock one second at a time. Bad input is rejected with a toast; an
 * unticked agreement opens an AlertDialog whose neutral button only dismisses it and whose
 * positive button ticks the box and signs up. A good sign-up shows addToLong, a toast after one
 * second, finishes after the next and saves the user name. A name signed up earlier in a test is
 * refused on the next try.
 */
package com.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.fy.jrxfd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.common.base.util.PrefsStore;
import sdk.core.util.text.codec.StringDecoder;
import sdk.core.util.text.codec.StringDecoder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user on the sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** A user name with the character the form asks for. */
    private static final String USER = "player" + StringDecoder2.decode(new byte[0], 213);

    /**
     * setup() takes the activity through create, start and resume, so views exist and click
     * handlers are wired.
     */
    private static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void fill(RegisterActivity screen, String user, String password, String confirm) {
        type(screen, R.id.n94, user);
        type(screen, R.id.a_v, password);
        type(screen, R.id.yf, confirm);
        // The last two fields get the same fixed text in every test, so only the first three vary.
        type(screen, R.id.vk1, "5550100");
        type(screen, R.id.lbj, "1234");
    }

    private static void submit(RegisterActivity screen, boolean agreed) {
        // The box is set before the click because the activity reads it when the click is handled.
        screen.agreeCheckBox.setChecked(agreed);
        screen.findViewById(R.id.tv_realname_register).performClick();
    }

    /** Runs what is due now (the back end's answer), then lets the given time pass. */
    private static void idle(long seconds) {
        // First runs what is already due, then each idleFor moves the scheduler clock by one
        // second and runs what falls due; idle(2) covers now plus two seconds.
        shadowOf(Looper.getMainLooper()).idle();
        for (long i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void emptyFieldStopsWithItsMessage() {
        RegisterActivity screen = open();
        // An empty password stops the sign-up even though the confirm field is filled.
        fill(screen, USER, "", "secret");
        submit(screen, true);
        assertEquals(StringDecoder.decode(new byte[0], 254), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badUserNameStopsWithItsMessage() {
        RegisterActivity screen = open();
        // "player" lacks the character that USER adds, so the name is refused.
        fill(screen, "player", "secret", "secret");
        submit(screen, true);
        assertEquals(StringDecoder.decode(new byte[0], 224), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedPasswordsStopWithTheirMessage() {
        RegisterActivity screen = open();
        fill(screen, USER, "secret", "secret2");
        submit(screen, true);
        assertEquals(StringDecoder2.decode(new byte[0], 93), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickedAgreementAsksFirst() {
        RegisterActivity screen = open();
        fill(screen, USER, "secret", "secret");
        submit(screen, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringDecoder2.decode(new byte[0], 32), shadowOf(dialog).getMessage().toString());
        // The neutral button closes the dialog without ticking the box or leaving the screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.agreeCheckBox.isChecked());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void goodFormSignsUpAndClosesAfterTheAnswer() {
        RegisterActivity screen = open();
        // Each sign-up test adds its own suffix ("1", "2", "3"), so its name is new to the back
        // end.
        fill(screen, USER + "1", "secret", "secret");
        submit(screen, true);
        // addToLong is showing while the answer is pending.
        assertTrue(screen.addToLong.isShowing());
        // One second brings the answer and its toast, but the screen stays open until one more
        // second passes.
        idle(1);
        assertEquals(StringDecoder2.decode(new byte[0], 127), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        idle(1);
        assertTrue(screen.isFinishing());
        // A finished sign-up saves the user name under "account_last_username".
        assertEquals(USER + "1", PrefsStore.getString("account_last_username", null));
    }

    @Test
    public void agreeingInTheDialogSignsUpAndClosesOnlyAfterTheAnswer() {
        RegisterActivity screen = open();
        fill(screen, USER + "2", "secret", "secret");
        submit(screen, false);
        // The positive button ticks the box and submits, as if the user agreed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.agreeCheckBox.isChecked());
        assertFalse(screen.isFinishing());
        // The answer needs one second and the close one more.
        idle(2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void takenUserNameShowsTheAnswer() {
        RegisterActivity first = open();
        fill(first, USER + "3", "secret", "secret");
        submit(first, true);
        // The first sign-up completes and closes, so the same name is taken when the second screen
        // submits it.
        idle(2);
        RegisterActivity second = open();
        fill(second, USER + "3", "secret", "secret");
        submit(second, true);
        idle(2);
        // The toast is a prefix from StringDecoder2 followed by the back end's own message.
        assertEquals(StringDecoder2.decode(new byte[0], 25) + "user name taken: " + USER + "3",
                ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void fieldCheckRunsThreeSecondsAfterTypingStops() {
        RegisterActivity screen = open();
        // With password "secret" and confirm "secr", a check would fail; the check waits 3 s after
        // the last change.
        type(screen, R.id.a_v, "secret");
        type(screen, R.id.yf, "secr");
        idle(2);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Typing again restarts the wait: 4 s have passed since the first edit but only 2 since
        // this one.
        type(screen, R.id.yf, "secre");
        idle(2);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // One more second makes 3 s since the last edit, so the password check's toast appears.
        idle(1);
        assertEquals(screen.getString(R.string.account_check_password), ShadowToast.getTextOfLatestToast());
    }
}
