/*
 * A 48 dp icon with a red point in its corner that its layer places by layout margins, keeping its
 * own left/top copy in screenX/screenY. Touches split into a tap (performClick), a drag past the
 * touch slop, or a hide gesture when released near the bottom. A drag is clamped to the layer,
 * snaps to the nearer side and is reported through onPositionChanged. Docking and revealing are
 * translate animations of half the icon's width, and their listeners receive this view. restore
 * cancels any animation and returns to NORMAL; a keyboard watcher runs only while the view is
 * attached to a window.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fy.jrxfd.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

/**
 * The float button: an icon the player drags (it snaps to the nearer side edge), taps (one menu toggle) or drags to
 * the bottom of the screen (the hide gesture); it slides half into the edge when docked and shows a red point for
 * news. It tells its manager through a {@link MiFloatCallback}.
 */
public class MiFloatView extends FrameLayout {
    /**
     * NOTHING_CAN_DO makes onTouchEvent swallow every touch, LEFT_HIDE and RIGHT_HIDE make a press
     * ask to reveal, and only NORMAL lets MenuController animate or the manager dock the button.
     */
    public enum STATUS { NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO }

    private static final String TAG = "MiFloatView";
    private static final int SIZE_DP = 48;
    private static final long SLIDE_MS = 300;

    /**
     * Read by the manager and MenuController; restore sets it back to NORMAL.
     */
    public STATUS status = STATUS.NORMAL;

    private final ImageView iconView;
    private final View redPointView;
    private final MenuController menuController;
    /**
     * 48 dp in pixels, used as both width and height; at density 3 this is 144 px.
     */
    private final int size;
    private final int touchSlop;
    private MiFloatCallback callback;
    private AndroidBug54971Workaround.OnKeyboardChangeListener keyboardCallback;
    private AndroidBug54971Workaround keyboardWatcher;
    private boolean animating;
    /**
     * Cached left and top margins; moveTo writes them, and updateLocation reloads them from the
     * layout params.
     */
    private int screenX;
    private int screenY;
    /**
     * Pointer and button position at ACTION_DOWN, so every move is measured from the start of the
     * touch rather than step by step.
     */
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public MiFloatView(Context context) {
        super(context);
        size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.mifloat_icon);
        addView(iconView, new LayoutParams(size, size));
        // The red point is a quarter of the icon, so 36 px for a 144 px icon, pinned to the
        // top-end corner.
        int point = size / 4;
        redPointView = new View(context);
        redPointView.setBackgroundResource(R.drawable.mifloat_red_point);
        redPointView.setVisibility(GONE);
        addView(redPointView, new LayoutParams(point, point, Gravity.TOP | Gravity.END));
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        menuController = new MenuController(this);
        setOnClickListener(new FloatClickListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static String getLogTag() {
        return TAG;
    }

    public static MenuController getMenuController(MiFloatView view) {
        return view.menuController;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static AndroidBug54971Workaround.OnKeyboardChangeListener getKeyboardCallback(MiFloatView view) {
        return view.keyboardCallback;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public MiFloatCallback getCallback() {
        return callback;
    }

    public void setCallback(MiFloatCallback callback) {
        this.callback = callback;
    }

    public void setKeyboardCallback(AndroidBug54971Workaround.OnKeyboardChangeListener keyboardCallback) {
        this.keyboardCallback = keyboardCallback;
    }

    public void setRedPointVisible(boolean visible) {
        redPointView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isRedPointVisible() {
        return redPointView.getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new watcher is made on each attach, on the root view, and stopped on detach, so
        // re-attaching never leaves two watchers running.
        keyboardWatcher = new AndroidBug54971Workaround(getRootView(), new KeyboardListener(this));
        keyboardWatcher.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keyboardWatcher != null) {
            keyboardWatcher.stop();
            keyboardWatcher = null;
        }
        super.onDetachedFromWindow();
    }

    /** Back to the plain, usable button (not docked, not locked). */
    public void restore() {
        // Cancelling first means a docking or reveal animation can no longer act after the status
        // is reset.
        stopAnimation();
        status = STATUS.NORMAL;
        iconView.setImageResource(R.drawable.mifloat_icon);
        setEnabled(true);
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        Animation animation = getAnimation();
        if (animation != null) {
            // The listener is cleared before cancel so that cancelling does not run its end
            // callback.
            animation.setAnimationListener(null);
            animation.cancel();
        }
        clearAnimation();
        animating = false;
    }

    /** Places the button's left/top corner at (x, y) in its layer. */
    public void moveTo(int x, int y) {
        // Gravity START|TOP makes the margins count from the layer's top-left corner; the
        // constructor sets FrameLayout params, which this cast needs.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.START | Gravity.TOP;
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
        screenX = x;
        screenY = y;
    }

    public void updateLocation() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        screenX = params.leftMargin;
        screenY = params.topMargin;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public int getViewWidth() {
        return size;
    }

    public int getViewHeight() {
        return size;
    }

    /**
     * Uses the parent's size once it is laid out; before that, when the width is 0 or there is no
     * parent, it falls back to the display width.
     */
    private int layerWidth() {
        View parent = (View) getParent();
        return parent != null && parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int layerHeight() {
        View parent = (View) getParent();
        return parent != null && parent.getHeight() > 0 ? parent.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isOnLeft() {
        // Compares the button's center with the layer's middle: for width 1080 and size 144, x=400
        // gives 472<540, so left; x=500 gives 572, so right. An exact tie counts as right.
        return screenX + size / 2 < layerWidth() / 2;
    }

    public boolean isOnRight() {
        return !isOnLeft();
    }

    /** Docked into, or standing at, the right edge. */
    public boolean isOnRightSide() {
        // Standing at the edge means the right side touches it, e.g. 936+144 reaches 1080.
        return status == STATUS.RIGHT_HIDE || screenX + size >= layerWidth();
    }

    /** Slides half of the button into the nearer side edge. */
    public void hideToEdge() {
        boolean left = isOnLeft();
        // Moves the drawing half the size (72 px for 144) past the edge, and fillAfter keeps it
        // there; the layout margins stay unchanged.
        TranslateAnimation slide = new TranslateAnimation(0, left ? -size / 2f : size / 2f, 0, 0);
        slide.setDuration(SLIDE_MS);
        slide.setFillAfter(true);
        slide.setAnimationListener(left ? new LeftHideAnimListener(this) : new RightHideAnimListener(this));
        startAnimation(slide);
    }

    public void showFromLeft() {
        slideOut(-size / 2f);
    }

    public void showFromRight() {
        slideOut(size / 2f);
    }

    /**
     * Runs from the half-hidden offset back to 0 and resets the icon; without fillAfter the button
     * is drawn at its layout place when the animation ends.
     */
    private void slideOut(float from) {
        iconView.setImageResource(R.drawable.mifloat_icon);
        TranslateAnimation slide = new TranslateAnimation(from, 0, 0, 0);
        slide.setDuration(SLIDE_MS);
        slide.setAnimationListener(new NormalAnimListener(this));
        startAnimation(slide);
    }

    /** Snaps to the nearer side edge after a drag. */
    private void snapToEdge() {
        int from = screenX;
        int x = isOnLeft() ? 0 : layerWidth() - size;
        // The layout moves first, and the animation then starts at the old offset: released at
        // x=300 and snapping to 0, it starts at +300 and glides to 0.
        moveTo(x, screenY);
        TranslateAnimation slide = new TranslateAnimation(from - x, 0, 0, 0);
        slide.setDuration(SLIDE_MS);
        slide.setAnimationListener(new ResetAnimListener(this));
        startAnimation(slide);
    }

    public void bringToTop() {
        // Raises the layer within its parent, then the button within the layer.
        if (getParent() instanceof View) {
            ((View) getParent()).bringToFront();
        }
        bringToFront();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status == STATUS.NOTHING_CAN_DO) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                updateLocation();
                downX = screenX;
                downY = screenY;
                dragging = false;
                // The down still starts a possible tap or drag after asking the manager to reveal
                // the docked button.
                if ((status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) && callback != null) {
                    callback.onRevealFromEdge();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(event.getRawX() - downRawX);
                int dy = Math.round(event.getRawY() - downRawY);
                // Motion within the touch slop stays a tap; onTouchStart fires once per drag, when
                // the slop is first passed.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    if (callback != null) {
                        callback.onTouchStart();
                    }
                }
                if (dragging) {
                    // Clamped to the layer: width 1080 and size 144 keep x in 0..936.
                    moveTo(Math.max(0, Math.min(downX + dx, layerWidth() - size)),
                            Math.max(0, Math.min(downY + dy, layerHeight() - size)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else if (callback != null) {
                    dragging = false;
                    // Triggers when the bottom edge comes within half a size of the layer's
                    // bottom: for height 1920 and size 144, screenY must be at least 1704. It
                    // returns early, with no snap, position report or onTouchEnd.
                    if (screenY + size >= layerHeight() - size / 2) {
                        callback.onHideGesture();
                        return true;
                    }
                    snapToEdge();
                    // Reported after the snap, so x is always 0 or layer width minus size.
                    callback.onPositionChanged(screenX, screenY);
                }
                if (callback != null) {
                    callback.onTouchEnd();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends the drag where it stands, without snapping or reporting
                // the position.
                dragging = false;
                if (callback != null) {
                    callback.onTouchEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
