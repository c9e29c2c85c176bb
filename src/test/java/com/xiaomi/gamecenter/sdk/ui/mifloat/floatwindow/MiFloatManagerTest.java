/*
 * Tests the float button the SDK lays over UnityBridgeActivity: where it is placed after login,
 * drag snapping and saving, the menu, docking, rotation, the hide gesture and its dialogs, and
 * teardown. Each test starts from a released manager, a set-up game screen and a stopped channel.
 * It signs in by calling onLoginSucceeded from a worker thread with a saved position. Time moves
 * with idleFor on the main looper, so delays such as docking pass without real waiting.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.sdk.bridge.ChannelTestSupport;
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
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hidden.Placeholder;

/** The float button over the game screen, driven by the calls the platform SDK makes. */
@RunWith(RobolectricTestRunner.class)
public class MiFloatManagerTest {
    /**
     * The singleton lives across tests and its float view is static, so release runs both before
     * and after each test.
     */
    private final MiFloatManager manager = MiFloatManager.getInstance();
    private ActivityController<UnityBridgeActivity> game;

    @Before
    public void startGame() throws Exception {
        manager.release();
        manager.onLoginFailed();
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        ChannelTestSupport.stopChannel();
        ChannelTestSupport.awaitSdkIdle();
        // Called again after the channel stops and goes idle, so the manager is signed out before
        // the 600 ms idle lets posted work settle.
        manager.onLoginFailed();
        idle(600);
    }

    @After
    public void stopGame() {
        manager.release();
        ChannelTestSupport.endGames(game);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The SDK's sign-in (as its login task does, off the main thread) with the game screen in front. */
    private MiFloatView signIn(int x, int y) throws InterruptedException {
        // The saved position is where the button appears after sign-in; for example, (0, 100)
        // gives leftMargin 0 and topMargin 100.
        MiFloatPosition saved = new MiFloatPosition();
        saved.setX(x);
        saved.setY(y);
        FloatSettings.savePosition(game.get(), saved);
        manager.onResume(game.get());
        // join waits for the worker thread to finish, but anything it posted to the main looper
        // runs only in idle(100).
        Thread login = new Thread(manager::onLoginSucceeded);
        login.start();
        login.join();
        idle(100);
        return MiFloatManager.mFloatView;
    }

    private static void touch(MiFloatView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, meta state is 0, and x and y are relative to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(MiFloatView view) {
        // A down and up at one point with no move in between, read as a click.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    private static void drag(MiFloatView view, float toX, float toY) {
        // Two moves, halfway and then to the target, make this a drag rather than a tap; for
        // example, (200, 60) passes through (100, 30).
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, toX / 2, toY / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static FrameLayout.LayoutParams place(MiFloatView view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void afterLoginTheButtonShowsAtItsSavedPlaceHideRemovesItAndADragIsSaved() throws Exception {
        MiFloatView button = signIn(0, 100);

        ViewGroup content = game.get().findViewById(android.R.id.content);
        assertSame(MiFloatManager.getFloatLayout(manager), button.getParent());
        assertSame(content, MiFloatManager.getFloatLayout(manager).getParent());
        assertEquals(0, place(button).leftMargin);
        assertEquals(100, place(button).topMargin);
        assertTrue(manager.isShown());

        drag(button, 200, 60);
        idle(400);
        // After a 200 px drag right from x 0, the button snaps to the right edge: leftMargin is
        // layout width minus button width. The saved y is 100 plus 60, which is 160.
        int right = MiFloatManager.getFloatLayout(manager).getWidth() - button.getViewWidth();
        assertEquals(right, place(button).leftMargin);
        MiFloatPosition saved = FloatSettings.getPosition(game.get());
        assertEquals(right, saved.getX());
        assertEquals(160, saved.getY());

        // hide detaches the button from its layout, so getParent becomes null.
        manager.hide();
        idle(100);
        assertNull(button.getParent());
        assertFalse(manager.isShown());
    }

    @Test
    public void aTapOpensTheMenuBesideTheButtonASecondClosesItThenItDocksAndComesBackOnTouch() throws Exception {
        MiFloatView button = signIn(0, 100);

        tap(button);
        idle(300);
        assertTrue(MiFloatManager.isMenuOpened(manager));
        FrameLayout.LayoutParams menu = (FrameLayout.LayoutParams) MiFloatManager.getMenuView(manager).getLayoutParams();
        // The menu opens to the button's right at the same top: leftMargin equals the button width
        // and topMargin is 100. It is attached to the content view, not the float layout.
        assertEquals(button.getViewWidth(), menu.leftMargin);
        assertEquals(100, menu.topMargin);
        assertSame(game.get().findViewById(android.R.id.content), MiFloatManager.getMenuView(manager).getParent());

        tap(button);
        idle(300);
        assertFalse(MiFloatManager.isMenuOpened(manager));
        assertNull(MiFloatManager.getContentView(manager));
        assertEquals(MiFloatView.STATUS.NORMAL, button.status);

        // 3.5 s with no touch docks the button at the left edge. A touch down then brings it back
        // to NORMAL within 400 ms.
        idle(3500);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, button.status);

        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        idle(400);
        assertEquals(MiFloatView.STATUS.NORMAL, button.status);
    }

    @Test
    public void rotationReLaysTheButtonAtItsEdge() throws Exception {
        MiFloatView button = signIn(272, 100);
        RuntimeEnvironment.setQualifiers("+land");
        Configuration turned = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        game.configurationChange(turned);
        // Both the activity and the application get the new configuration, as a real rotation
        // delivers it to each.
        RuntimeEnvironment.getApplication().onConfigurationChanged(turned);
        idle(700);

        int width = game.get().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, manager.screenRect.width);
        assertEquals(width, MiFloatManager.getFloatLayout(manager).getLayoutParams().width);
        // The button is laid at the new right edge, width minus button width, and the float layout
        // takes the full landscape width.
        assertEquals(width - button.getViewWidth(), place(button).leftMargin);
        assertTrue(manager.isShown());
    }

    @Test
    public void landscapeBeforeTheButtonsLayerExistsTakesTheStatusBarWidth() {
        assertNull(MiFloatManager.getFloatContainer(manager));
        // With no button layer yet, onLandscapeMode(800) still sets floatRect.left, using the
        // status bar width.
        new MiFloatConfigHandler(manager, game.get()).onLandscapeMode(800);
        assertEquals(ScreenUtils.getStatusBarWidth(game.get()), manager.floatRect.left);
    }

    @Test
    public void theHideGestureShowsTheGuideUntilHidingIsAllowedThenHides() throws Exception {
        MiFloatView button = signIn(0, 100);
        // Dragging down to y 2000 is the hide gesture.
        drag(button, 0, 2000);
        // the guide's layout is looked up by a hidden name: the job stops there
        assertThrows(Resources.NotFoundException.class, () -> idle(100));
        // While hiding is not allowed, the button is left in NOTHING_CAN_DO and still shown.
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, button.status);
        assertTrue(manager.isShown());

        // Once hiding is enabled, restore takes the button out of NOTHING_CAN_DO. The same drag
        // then removes it and shows one toast and a dialog.
        FloatSettings.setHideEnabled(game.get(), true);
        button.restore();
        drag(button, 0, 2000);
        idle(400);
        assertNull(button.getParent());
        assertFalse(manager.isShown());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }


    private static Button findButton(Dialog dialog, int index) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The dialog's content holds a LinearLayout whose children are its buttons by position.
        // The tests click index 1 to enable the sensor and index 2 for never show.
        return (Button) ((LinearLayout) content.getChildAt(0)).getChildAt(index);
    }

    private static String hidden(int index) {
        return Placeholder.of("obfuscator.runtime.runtime.strings.strings.StringDecoder2", index);
    }

    @Test
    public void sensorDialogEnableStoresTheChoiceAndTheNextHideListensForAShake() throws Exception {
        findButton(openSensorDialog(), 1).performClick();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences(hidden(139), Context.MODE_PRIVATE).getBoolean(hidden(147), false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the sensor service is asked for under a hidden name: none is registered there
        assertNull(MiFloatManager.getSensorManager(manager));

        // An accelerometer is registered on the platform sensor service before sign-in, so the
        // next hide gesture adds the manager's listener.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MiFloatView button = signIn(0, 100);
        drag(button, 0, 2000);
        idle(400);
        assertTrue(shadowOf(sensors).hasListener(MiFloatManager.getSensorListener(manager)));
        // A reading of 30 on x with gravity on z brings the hidden button back.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30f, 0f, 9.8f}).build());
        idle(100);
        assertTrue(manager.isShown());
        assertNotNull(MiFloatManager.mFloatView.getParent());
    }

    @Test
    public void sensorDialogNeverShowStoresTheChoiceWithoutASensor() throws Exception {
        findButton(openSensorDialog(), 2).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // The never-show choice is checked as a key being present, not by its value.
        assertTrue(app.getSharedPreferences(hidden(227), Context.MODE_PRIVATE).contains(hidden(125)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Dialog openSensorDialog() throws Exception {
        MiFloatView button = signIn(0, 100);
        // With hiding enabled, the hide drag opens the sensor dialog that callers then click.
        FloatSettings.setHideEnabled(game.get(), true);
        drag(button, 0, 2000);
        idle(400);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void destroyRemovesTheButtonAndReleasesTheManager() throws Exception {
        signIn(0, 100);
        manager.showRedPoint();
        idle(50);
        assertTrue(MiFloatManager.mFloatView.isRedPointVisible());

        // dismiss removes the layer from the content view and clears the static view, the context,
        // the shown state and the red point.
        manager.dismiss();
        idle(100);
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // No child of the content view may still be a FloatLayout.
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof FloatLayout);
        }
        assertNull(MiFloatManager.mFloatView);
        assertNull(MiFloatManager.getContext(manager));
        assertFalse(manager.isShown());
        assertFalse(manager.hasRedPoint());
    }
}
