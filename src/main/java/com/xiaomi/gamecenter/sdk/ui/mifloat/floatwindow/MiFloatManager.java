package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import java.lang.ref.WeakReference;

import app.core.common.shared.lifecycle.ActivityHolder;
import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

/**
 * The float button over the game, told by the SDK: it shows over the screen in front once the player signed in (at
 * its saved position), follows the screens the SDK's activity watcher reports, docks into the edge when left alone,
 * opens its menu on a tap, hides on the hide gesture (after a guide) and comes back when the phone is shaken (if the
 * player opted in), and goes when the SDK releases it. Its views live in the screen's own view tree; all view work
 * runs on the main thread through {@link #getHandler}.
 */
public final class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    private static final MiFloatManager INSTANCE = new MiFloatManager();
    /** Re-dock delay after the button was revealed by a tap, as after a touch. */
    private static final long REDOCK_MS = 3000L;
    /** A shake: acceleration beyond this many g. */
    private static final float SHAKE_G = 2.5f;

    /** The float button (one at a time). */
    public static MiFloatView mFloatView;

    public final FloatRect floatRect = new FloatRect();
    public final ScreenRect screenRect = new ScreenRect();

    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private final SensorEventListener sensorListener = new ShakeListener();
    private volatile boolean loggedIn;
    private boolean userHidden;
    private boolean floatShown;
    private boolean menuShowing;
    private boolean redPoint;
    private boolean marqueePaused;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Context context;
    private ViewGroup rootLayout;
    private FloatLayout floatLayout;
    private View backgroundView;
    private View contentView;
    private View guideView;
    private MiFloatController controller;
    private MiFloatConfigHandler configHandler;
    private ComponentCallbacks configCallbacks;
    private SensorManager sensorManager;
    private Dialog sensorDialog;

    /** Called back when the sensor opt-in dialog is gone. */
    public interface DismissCallback {
        void onDismiss();
    }

    private MiFloatManager() {}

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    // ---- the SDK's calls ----

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void onLogin() {
        onLoginSucceeded();
    }

    public void onLoginSucceeded() {
        loggedIn = true;
        handler.post(() -> {
            userHidden = false;
            show(current());
        });
    }

    public void onLoginFailed() {
        loggedIn = false;
        hide();
    }

    /** A screen came to front (the activity watcher): the button shows over it once the player signed in. */
    public void onResume(Activity current) {
        activity = new WeakReference<>(current);
        marqueePaused = false;
        if (loggedIn && !userHidden) {
            handler.post(() -> show(current));
        }
    }

    /** The screen in front paused: the button and its menu leave it; the float's messages pause with it. */
    public void onPause() {
        hide();
        MiMsgManager.getInstance().onPause();
    }

    /** The last screen the activity watcher reported in front. */
    public Activity getActivity() {
        return activity.get();
    }

    /** The screen to show the button over: the last one reported, else the one in front. */
    private Activity current() {
        Activity last = activity.get();
        return last != null ? last : ActivityHolder.current();
    }

    public boolean isShown() {
        return floatShown;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public boolean isMarqueePaused() {
        return marqueePaused;
    }

    public void showRedPoint() {
        setRedPoint(true);
    }

    public void hideRedPoint() {
        setRedPoint(false);
    }

    private void setRedPoint(boolean visible) {
        redPoint = visible;
        runOnMain(() -> {
            if (mFloatView != null) {
                mFloatView.setRedPointVisible(redPoint);
            }
        });
    }

    public void pauseMarquee() {
        marqueePaused = true;
    }

    /** Takes the button (and its menu) off the screen for now; it comes back with the next screen. */
    public void hide() {
        runOnMain(() -> {
            if (menuShowing) {
                new HideFloatRunnable(this, false).run();
            }
            new HideFloatTask(this).run();
        });
    }

    /** Runs {@code task} now on the main thread, else posts it there. */
    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** The SDK's messages stopped: the button goes and the manager lets go of its screen. */
    public void dismiss() {
        handler.post(new DestroyFloatRunnable(this));
    }

    /** Closes the menu; the button docks when left alone after it. */
    public void dismissMenu() {
        handler.post(new HideFloatRunnable(this, false));
        handler.removeMessages(1003);
        handler.sendEmptyMessageDelayed(1003, REDOCK_MS);
    }

    /** Takes the button's layer, menu and guide off the screen of {@code ctx}. */
    public void removeFloat(Context ctx) {
        if (ctx == null || ctx != context) {
            return;
        }
        ViewUtils.removeFromParent(backgroundView);
        ViewUtils.removeFromParent(contentView);
        ViewUtils.removeFromParent(guideView);
        ViewUtils.removeFromParent(mFloatView);
        ViewUtils.removeFromParent(floatLayout);
        contentView = null;
        menuShowing = false;
        floatShown = false;
    }

    /** Lets go of the screen, the views, the timers and the sensor (the game exits). */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        removeFloat(context);
        unregisterSensor();
        if (sensorDialog != null) {
            sensorDialog.dismiss();
            sensorDialog = null;
        }
        if (configCallbacks != null && context != null) {
            context.getApplicationContext().unregisterComponentCallbacks(configCallbacks);
        }
        configCallbacks = null;
        mFloatView = null;
        floatLayout = null;
        rootLayout = null;
        backgroundView = null;
        guideView = null;
        controller = null;
        configHandler = null;
        context = null;
        activity = new WeakReference<>(null);
        floatShown = false;
        menuShowing = false;
        redPoint = false;
        userHidden = false;
    }

    // ---- showing ----

    private void show(Activity target) {
        if (target == null || !ContextUtils.isContextValid(target) || !loggedIn) {
            return;
        }
        attach(target);
        mFloatView.restore();
        mFloatView.setRedPointVisible(redPoint);
        MiFloatPosition position = FloatSettings.getPosition(getHostContext(this));
        if (position == null) {
            position = new MiFloatPosition();
            position.setY(screenRect.height / 3);
        }
        handler.post(new MiFloatShowTask(this, position));
    }

    /** Makes the button's views in {@code target}'s view tree (once per screen). */
    private void attach(Activity target) {
        if (context == target && mFloatView != null) {
            return;
        }
        removeFloat(context);
        context = target;
        rootLayout = (ViewGroup) target.findViewById(android.R.id.content);
        floatLayout = new FloatLayout(target);
        backgroundView = new View(target);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundView.setOnClickListener(v -> dismissMenu());
        guideView = null;
        controller = new MiFloatController(this);
        mFloatView = new MiFloatView(target);
        mFloatView.setCallback(controller);
        mFloatView.setKeyboardCallback(new KeyboardMover());
        configHandler = new MiFloatConfigHandler(this, target);
        if (configCallbacks == null) {
            configCallbacks = new ConfigCallbacks();
            target.getApplicationContext().registerComponentCallbacks(configCallbacks);
        }
        updateScreenInfo(this, target);
    }

    private View createMenu() {
        FrameLayout menu = new FrameLayout(context);
        menu.setBackgroundResource(R.drawable.mifloat_menu_bg);
        TextView title = new TextView(context);
        title.setText(R.string.mifloat_menu);
        title.setGravity(Gravity.CENTER);
        menu.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return menu;
    }

    private boolean handleMessage(Message msg) {
        if (mFloatView == null) {
            return true;
        }
        switch (msg.what) {
            case 1000: // the menu opened: the button stays out
                handler.removeMessages(1003);
                handler.removeMessages(1001);
                break;
            case 1001: // dock into the edge
                if (floatShown && !menuShowing && mFloatView.status == MiFloatView.STATUS.NORMAL) {
                    mFloatView.hideToEdge();
                }
                break;
            case 1002: // the screen changed: back to the plain button
                mFloatView.restore();
                break;
            case 1003: // left alone after a touch
            case 1012: // left alone after a reveal
                if (!menuShowing) {
                    handler.sendEmptyMessage(1001);
                }
                break;
            case 1008: // the layer was re-attached: keep the button on the screen
                if (floatShown) {
                    mFloatView.updateLocation();
                    mFloatView.moveTo(Math.max(0, Math.min(mFloatView.getScreenX(), screenRect.width - mFloatView.getViewWidth())),
                            Math.max(0, Math.min(mFloatView.getScreenY(), screenRect.height - mFloatView.getViewHeight())));
                    handler.sendEmptyMessageDelayed(1003, REDOCK_MS);
                }
                break;
            case 1009: // to the left edge
                mFloatView.updateLocation();
                mFloatView.moveTo(0, mFloatView.getScreenY());
                break;
            case 1010: // to the right edge
                mFloatView.updateLocation();
                mFloatView.moveTo(screenRect.width - mFloatView.getViewWidth(), mFloatView.getScreenY());
                break;
            case 1011: // tapped while docked: come out
                controller.onRevealFromEdge();
                handler.removeMessages(1012);
                handler.sendEmptyMessageDelayed(1012, REDOCK_MS);
                break;
            default:
                return false;
        }
        return true;
    }

    // ---- the sensor: shaking the phone brings a hidden button back ----

    private SharedPreferences sensorPrefs(int file) {
        return context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, file), Context.MODE_PRIVATE);
    }

    /** After the player hid the button: listens for a shake where they opted in, asks where they never answered. */
    private void offerShake() {
        if (context == null) {
            return;
        }
        if (sensorPrefs(139).getBoolean(StringDecoder2.decode(new byte[]{}, 147), false)) {
            registerSensor();
        } else if (!sensorPrefs(227).contains(StringDecoder2.decode(new byte[]{}, 125)) && sensorDialog == null) {
            showSensorDialog();
        }
    }

    private void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private void showSensorDialog() {
        Dialog dialog = new Dialog(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(R.string.mifloat_sensor_message);
        panel.addView(message);
        DismissCallback gone = () -> sensorDialog = null;
        Button enable = new Button(context);
        enable.setText(R.string.mifloat_sensor_enable);
        enable.setOnClickListener(new EnableSensorClickListener(this, dialog, gone));
        panel.addView(enable);
        Button never = new Button(context);
        never.setText(R.string.mifloat_sensor_never);
        never.setOnClickListener(new NeverShowClickListener(this, dialog, gone));
        panel.addView(never);
        dialog.setContentView(panel);
        sensorDialog = dialog;
        dialog.show();
    }

    private final class ShakeListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            if (g > SHAKE_G && userHidden && loggedIn) {
                userHidden = false;
                unregisterSensor();
                show(current());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** Keeps the button above the soft keyboard while it is up. */
    private final class KeyboardMover implements AndroidBug54971Workaround.OnKeyboardChangeListener {
        private int movedFrom = -1;

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            if (mFloatView == null) {
                return;
            }
            mFloatView.updateLocation();
            int top = screenRect.height - keyboardHeight - mFloatView.getViewHeight();
            if (mFloatView.getScreenY() > top) {
                movedFrom = mFloatView.getScreenY();
                mFloatView.moveTo(mFloatView.getScreenX(), Math.max(0, top));
            }
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            if (mFloatView != null && movedFrom >= 0) {
                mFloatView.updateLocation();
                mFloatView.moveTo(mFloatView.getScreenX(), movedFrom);
            }
            movedFrom = -1;
        }
    }

    private final class ConfigCallbacks implements ComponentCallbacks {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (configHandler != null) {
                configHandler.onConfigurationChanged(newConfig);
            }
        }

        @Override
        public void onLowMemory() {
        }
    }

    // ---- what the float window's tasks and listeners use ----

    public static String getTag() {
        return TAG;
    }

    /** The same tag as {@link #getTag()}. */
    public static String getLogTag() {
        return getTag();
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    /** The screen the button is on. */
    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    /** The app (for the stored settings). */
    public static Context getHostContext(MiFloatManager m) {
        return m.context != null ? m.context.getApplicationContext() : ActivityHolder.context();
    }

    /** The screen's content layout: the menu and the guide go here. */
    public static ViewGroup getRootLayout(MiFloatManager m) {
        return m.rootLayout;
    }

    public static FloatLayout getFloatLayout(MiFloatManager m) {
        return m.floatLayout;
    }

    public static FloatRect getBounds(MiFloatManager m) {
        return m.floatRect;
    }

    /** The layer the button is put in. */
    public static ViewGroup getFloatContainer(MiFloatManager m) {
        return m.floatLayout;
    }

    /** The same layer as {@link #getFloatContainer}. */
    public static ViewGroup getContainer(MiFloatManager m) {
        return getFloatContainer(m);
    }

    /** The open menu's panel (null while the menu is closed). */
    public static View getMenuView(MiFloatManager m) {
        return m.menuShowing ? m.contentView : null;
    }

    public static View getContentView(MiFloatManager m) {
        return m.contentView;
    }

    public static void setContentView(MiFloatManager m, View view) {
        m.contentView = view;
    }

    public static View getBackgroundView(MiFloatManager m) {
        return m.backgroundView;
    }

    public static View getGuideView(MiFloatManager m) {
        return m.guideView;
    }

    public static void setGuideView(MiFloatManager m, View view) {
        m.guideView = view;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static boolean isFloatShown(MiFloatManager m) {
        return m.floatShown;
    }

    public static void setFloatShown(MiFloatManager m, boolean shown) {
        m.floatShown = shown;
    }

    /** The same flag as {@link #isFloatShown}. */
    public static boolean isFloatShowing(MiFloatManager m) {
        return isFloatShown(m);
    }

    /** The same flag as {@link #setFloatShown}. */
    public static void setShowing(MiFloatManager m, boolean shown) {
        setFloatShown(m, shown);
    }

    public static boolean isMenuOpened(MiFloatManager m) {
        return m.menuShowing;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    /** The hide gesture counts unless the button is already locked behind the hide guide. */
    public static boolean isHideGestureEnabled(MiFloatManager m) {
        return mFloatView != null && mFloatView.status != MiFloatView.STATUS.NOTHING_CAN_DO;
    }

    public static void resetFloatState(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.restore();
        }
    }

    public static void updateFloatLayout(MiFloatManager m) {
        if (mFloatView != null && mFloatView.getParent() != null) {
            mFloatView.bringToTop();
            mFloatView.requestLayout();
        }
    }

    /** Measures the screen, lets the config handler set the bounds, and re-attaches the layer at that size. */
    public static void updateScreenInfo(MiFloatManager m, Context ctx) {
        android.util.DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        m.screenRect.width = metrics.widthPixels;
        m.screenRect.height = metrics.heightPixels;
        if (m.configHandler != null) {
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                m.configHandler.onLandscapeMode(metrics.widthPixels);
            } else {
                m.configHandler.onPortraitMode(metrics.widthPixels);
            }
        }
        if (m.rootLayout != null) {
            m.handler.post(new ReattachFloatRunnable(m));
        }
    }

    /** A touch: a pending re-dock after a reveal is off. */
    public static void markUserInteraction(MiFloatManager m) {
        m.handler.removeMessages(1012);
    }

    public static void openMenu(MiFloatManager m) {
        if (mFloatView == null || m.context == null) {
            return;
        }
        m.contentView = m.createMenu();
        m.handler.post(new ShowFloatViewRunnable(m, mFloatView, m.contentView));
    }

    /** Places the open menu again (the screen turned). */
    public static void refreshMenu(MiFloatManager m) {
        ViewUtils.removeFromParent(m.backgroundView);
        if (mFloatView != null && m.contentView != null) {
            m.handler.post(new ShowFloatViewRunnable(m, mFloatView, m.contentView));
        }
    }

    /** The player hid the button: it goes (until the next sign-in, or a shake where they opted in). */
    public static void hideFloat(MiFloatManager m) {
        m.userHidden = true;
        m.handler.post(new HideFloatRunnable(m, true));
        m.handler.post(new ShowToastRunnable(m));
        m.offerShake();
    }

    public static void removeFloatView(MiFloatManager m) {
        ViewUtils.removeFromParent(mFloatView);
        setFloatShown(m, false);
    }

    /** The hide gesture while hiding is not yet allowed: the guide. */
    public static void showHideTip(MiFloatManager m) {
        m.handler.post(new ShowFloatRunnable(m));
    }

    /** Closes the hide guide (its back and confirm buttons); the button is usable again. */
    public static void closeGuide(MiFloatManager m, View background) {
        ViewUtils.removeFromParent(background);
        ViewUtils.removeFromParent(m.guideView);
        resetFloatState(m);
    }
}
