/*
 * Follows a deep link through DeeplinkActivity to the PelneFenActivity consent screen, then checks
 * its labels, links and icons and what each button does under the agreement types set in the
 * package metadata. Metadata is changed in place through meta before a launch, and some tests
 * change it again on a screen that is already up before pressing more buttons. Acceptance is
 * checked through PrivacyManager and the game intent that follows, refusal through the
 * killed-process record, which setUp clears; tearDown passes the game screen, if one was built, to
 * ChannelTestSupport.endGames.
 */
package com.pelnefen;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brinomex.DeeplinkActivity;
import com.fy.jrxfd.mi.R;
import com.xiaomi.sdk.bridge.ChannelTestSupport;
import com.zenbevio.bridge.AnalyticsBridge;
import com.zenbevio.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;
import app.sdk.PrivacyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PelneFenActivityTest {

    private Application app;
    private ActivityController<UnityBridgeActivity> gameScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        ChannelTestSupport.endGames(gameScreen);
    }

    private Bundle meta() {
        // Returns the live metaData bundle of the app's package info, so puts and removes here
        // change what the activity reads on its next launch or press.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Starts the app from the launcher with a deep link and follows it to the consent screen. */
    private PelneFenActivity launch() {
        // game() later matches on this link, so it has to survive both forwards: launcher to
        // consent screen and consent screen to game.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?x=1")).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, start).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // While consent is still owed the launcher must forward to PelneFenActivity, which is then
        // built from that forwarded intent.
        assertEquals(PelneFenActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PelneFenActivity.class, next).setup().get();
    }

    private static void press(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    private static void pressInDialog(int id) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
    }

    /** The game screen's intent with the launch data, if it was started next. */
    private Intent game() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity consumes the intent it returns, so a second call in a row gives
        // null unless something else started. Only an intent for UnityBridgeActivity carrying the
        // original link counts.
        return next != null && UnityBridgeActivity.class.getName().equals(next.getComponent().getClassName())
                && Uri.parse("game://open?x=1").equals(next.getData()) ? next : null;
    }

    private boolean gameStarted() {
        return game() != null;
    }

    @Test
    public void consentOwedShowsTheConsentScreenAndAcceptingOpensTheGameWithTheLaunchData() {
        // With the default metadata the label is two strings joined, while the age icon nz0 and
        // the fii button are visible.
        PelneFenActivity activity = launch();
        TextView label = activity.findViewById(R.id.swi);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(app.getString(R.string.dxw) + app.getString(R.string.m0u), label.getText().toString());
        assertEquals(app.getString(R.string.y36), ((TextView) activity.findViewById(R.id.kez)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nz0).getVisibility());
        assertEquals(R.drawable.uq_, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.nz0)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fii).getVisibility());

        press(activity, R.id.zi4); // type 6 (not set): the second dialog first
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the second dialog shows, da1 is INVISIBLE, not GONE; going back from a type 2
        // dialog makes it VISIBLE again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.da1).getVisibility());
        pressInDialog(R.id.btn_negative); // type 6: accept
        assertTrue(activity.isFinishing());
        assertTrue(PrivacyManager.with(activity).isAgreed());
        // The game screen is built from the forwarded intent and must neither finish itself nor
        // fail to register as AnalyticsBridge's activity. The field keeps it so tearDown can end
        // it.
        gameScreen = Robolectric.buildActivity(UnityBridgeActivity.class, game()).setup();
        UnityBridgeActivity game = gameScreen.get();
        assertFalse(game.isFinishing());
        assertSame(game, AnalyticsBridge.getInstance().getActivity());
    }

    @Test
    public void refusingEndsTheApp() {
        PelneFenActivity activity = launch();
        // gn2 refuses at once: the screen finishes, the process is marked killed, consent stays
        // false and nothing else starts.
        press(activity, R.id.gn2);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PrivacyManager.with(activity).isAgreed());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void secondDialogOfTypesTwoAndFiveReturnsOrEndsTheApp() {
        // Type 2 hides fii, so the second dialog is reached only through zi4.
        meta().putInt("privacy.agreement_type", 2);
        PelneFenActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.fii).getVisibility());
        press(activity, R.id.zi4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pressInDialog(R.id.btn_negative); // type 2: back to the consent screen
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.da1).getVisibility());
        assertFalse(activity.isFinishing());

        // The type is switched to 5 on the same screen: pressing fii now opens the dialog, the
        // close icon utx goes back, and btn_positive ends the app without starting the game.
        meta().putInt("privacy.agreement_type", 5);
        press(activity, R.id.fii);
        pressInDialog(R.id.utx); // close icon: back
        assertEquals(View.VISIBLE, activity.findViewById(R.id.da1).getVisibility());
        press(activity, R.id.fii);
        pressInDialog(R.id.btn_positive); // refuse
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // gameStarted consumes the next started intent; false means no game intent carrying the
        // link started.
        assertFalse(gameStarted());
    }

    @Test
    public void typesThreeAndFourAccept() {
        meta().putInt("privacy.agreement_type", 4);
        PelneFenActivity activity = launch();
        press(activity, R.id.fii); // type 4: accept at once
        assertTrue(activity.isFinishing());
        assertTrue(gameStarted());

        // stopAll comes before the second launch, whose launch() asserts that the launcher again
        // forwards to the consent screen rather than to the game.
        meta().putInt("privacy.agreement_type", 3);
        PrivacyManager.with(null).stopAll();
        activity = launch();
        press(activity, R.id.zi4);
        pressInDialog(R.id.btn_negative); // type 3: accept from the second dialog
        assertTrue(gameStarted());
    }

    @Test
    public void tagsChooseTheLabelsAndTheAgeIconOpensItsTip() {
        // Two decoded tag names are joined with a comma. With age flag 2 and no child policy url,
        // swi and ots must show, to5 must be hidden, the agreement text must read xze and the age
        // icon must use s00.
        String tags = StringDecoder2.decrypt(new byte[] {}, 204) + "," + StringDecoder.decode(new byte[] {}, 68);
        meta().putString("privacy.tags", tags);
        meta().putInt("privacy.age_flag", 2);
        meta().putString("privacy.age_tip_url2", "http://127.0.0.1/tip2");
        meta().remove("privacy.child_policy_url");
        PelneFenActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swi).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ots).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.to5).getVisibility());
        assertEquals(app.getString(R.string.xze), ((TextView) activity.findViewById(R.id.kez)).getText().toString());
        assertEquals(R.drawable.s00, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.nz0)).getDrawable()).getCreatedFromResId());

        // With age flag 2 the age icon opens the second tip url as a view intent.
        press(activity, R.id.nz0);
        assertEquals(Uri.parse("http://127.0.0.1/tip2"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        PelneFenActivity activity = launch();
        TextView text = activity.findViewById(R.id.kez);
        // The agreement text must carry exactly three clickable spans, in order user agreement,
        // privacy policy and child policy. Each click starts a view intent for its page, read and
        // consumed one at a time.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        String[] pages = {"user-agreement", "privacy-policy", "child-policy"};
        for (int i = 0; i < 3; i++) {
            links[i].onClick(text);
            assertEquals("http://127.0.0.1/" + pages[i] + ".html", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }
}
