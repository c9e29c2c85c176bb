/*
 * Holds one ad request's identity and lifecycle state, and turns the many handler-specific
 * callback names into five listener events. Every failure alias leads to fail, every show alias to
 * onShown, every close alias to onClosed, and completion to result. Because result emits
 * onAdResult at most once per task, whichever of completion, failure or close comes first decides
 * the outcome. State moves from NONE to LOADED to SHOWN to CLOSED, and any failure sets FAILED;
 * onShown and onClosed check the state so repeated SDK callbacks don't repeat listener events. The
 * same object also serves as the rendered-ad request, where isEnabled is true only while the task
 * is loaded or shown.
 */
package ad.template.listener;

import android.view.ViewGroup;

import ad.banner.view.request.AdRequest;
import ad.sdk.page.holder.AdViewHolder;
import app.core.common.base.util.Logger2;

/**
 * One ad task: the ad of one request from its load to its close. Every handler reports on it, each under
 * its own names (load, ready, failure, show, click, close, completion); they all come down to the few
 * events below, which go to the task's listener: one result per task (completed, or failed, or closed).
 */
public class PageTask implements ad.sdk.base.cache.AdInfo, AdRequest, ads.cache.loader.ads.EmbeddedAdRequest {

    /**
     * Values of state; LOADED and SHOWN are the only two for which isEnabled answers true.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_CLOSED = 3;
    /**
     * Set by fail but not treated as final: a later onShown can still move a failed task to SHOWN,
     * and onClosed still closes it.
     */
    public static final int STATE_FAILED = -1;

    /** Where a splash reports when it has no task. */
    public enum Event { CLOSE, ERROR, CLICK, SHOW, EXPOSE }

    /**
     * Runs once, from the first onClosed, after the listener has been told of the close.
     */
    public interface DestroyCallback {
        void onDestroy();
    }

    /** Receives the task's events (the ad framework's listener). */
    public interface Listener {
        void onAdLoaded(PageTask task);

        void onAdShown(PageTask task);

        void onAdClicked(PageTask task);

        /**
         * Called at most once per task, guarded by resulted; success is true for a completed
         * video, or for a close that came while the ad was shown.
         */
        void onAdResult(PageTask task, boolean success, String code, String message);

        void onAdClosed(PageTask task);
    }

    /**
     * Shared id counter, incremented under the class lock so tasks built on different threads get
     * distinct ids; the first task gets 1.
     */
    private static int lastId;

    public final int id;
    public final String type;
    public final String placementId;
    public final String placement;
    public final String pageName;
    public int state = STATE_NONE;
    /**
     * Set by the first result call; every later completion, failure or close outcome is dropped.
     */
    public boolean resulted;
    /** Whether the ad was ever on screen. */
    public boolean shown;
    public Listener listener;
    public DestroyCallback destroyCallback;
    public AdViewHolder viewHolder;
    public ViewGroup container;
    public String showStep;
    public String showReason;

    public PageTask(String type, String placementId, String placement, String pageName) {
        synchronized (PageTask.class) {
            this.id = ++lastId;
        }
        this.type = type;
        this.placementId = placementId;
        this.placement = placement;
        this.pageName = pageName;
    }

    public void setListener(Listener listener) { this.listener = listener; }

    public Listener getListener() { return listener; }

    @Override
    public int getId() { return id; }

    public int getAdId() { return id; }

    /**
     * The id as text; for example, task 7 gives the key "7".
     */
    public String getKey() { return String.valueOf(id); }

    public String getType() { return type; }

    public String getPlacementId() { return placementId; }

    public String getPlacement() { return placement; }

    /**
     * Never returns null; a null page name reads as an empty string.
     */
    public String getPageName() { return pageName == null ? "" : pageName; }

    public int getState() { return state; }

    public ViewGroup getContainer() { return container; }

    public void setContainer(ViewGroup container) { this.container = container; }

    public AdViewHolder getViewHolder() { return viewHolder; }

    public void setDestroyCallback(DestroyCallback callback) { this.destroyCallback = callback; }

    // ---- loaded ----
    public void markLoaded() { state = STATE_LOADED; }

    /**
     * Only records the state; unlike onReady, it does not tell the listener.
     */
    public void onLoaded() { markLoaded(); }

    public void onReady() { if (listener != null) listener.onAdLoaded(this); }

    /**
     * Keeps the holder for getViewHolder before reporting ready.
     */
    public void onReady(AdViewHolder holder) { viewHolder = holder; onReady(); }

    public void onLoadSuccess() { onReady(); }

    // ---- failed ----
    public void fail(String step, String reason, String code, String detail) {
        // The failure is logged even when the outcome was already decided, and the state becomes
        // FAILED either way.
        Logger2.w("PageTask", "task " + id + " failed " + step + " " + reason + " " + code + " " + detail);
        state = STATE_FAILED;
        // Only the code and detail reach the listener; step and reason go only to the log.
        result(false, code, detail);
    }

    public void onFailed(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    public void setStatus(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    public void onLoadFailed(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    public void onShowFailed(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    public void onAdFailed(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    public void reportError(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    @Override
    public void reportFailure(String step, String reason, String code, String detail) { fail(step, reason, code, detail); }

    // ---- shown ----
    public void onShown() {
        // Ignoring repeats keeps onAdShown to one call per task, even when a handler reports both
        // show and exposure, and a closed task stays closed.
        if (state == STATE_SHOWN || state == STATE_CLOSED) {
            return;
        }
        state = STATE_SHOWN;
        // Unlike state, this flag is never cleared, so it still reads true after the close.
        shown = true;
        if (listener != null) listener.onAdShown(this);
    }

    public void onAdShown() { onShown(); }

    public void onShow() { onShown(); }

    public void notifyShown() { onShown(); }

    public void onAdShow() { onShown(); }

    public void onExposure() { onShown(); }

    // ---- clicked ----
    public void onClicked() { if (listener != null) listener.onAdClicked(this); }

    public void onAdClicked() { onClicked(); }

    public void onClick() { onClicked(); }

    @Override
    public void recordClick() { onClicked(); }

    // ---- completed (a video played to its end) ----
    public void onCompleted() { result(true, "", ""); }

    public void onPlayComplete() { onCompleted(); }

    // ---- closed ----
    public void onClosed() {
        if (state == STATE_CLOSED) {
            return;
        }
        // Read before state changes: a close that follows a show counts as success, and any other
        // close (never shown, or after a failure) counts as not. This local hides the field of the
        // same name.
        boolean shown = state == STATE_SHOWN;
        state = STATE_CLOSED;
        // Has effect only if nothing has decided the outcome yet; for example, a video that
        // completed and was then closed keeps the success from onCompleted.
        result(shown, "", "");
        if (listener != null) listener.onAdClosed(this);
        // The field is cleared before the callback runs, so the callback fires only once even if
        // it leads back here.
        if (destroyCallback != null) {
            DestroyCallback callback = destroyCallback;
            destroyCallback = null;
            callback.onDestroy();
        }
    }

    public void onAdClosed() { onClosed(); }

    public void onClose() { onClosed(); }

    @Override
    public void close() { onClosed(); }

    @Override
    public void release() { onClosed(); }

    public void result(boolean success, String code, String message) {
        if (resulted) {
            return;
        }
        resulted = true;
        if (listener != null) listener.onAdResult(this, success, code, message);
    }

    /** A splash event without a task: logged with its placement. */
    public static void report(String tag, Event event, String placementId) {
        // Used when no task exists, so no listener receives these events; they appear only in the
        // log.
        Logger2.i(tag, "splash " + event + " " + placementId);
    }

    // ---- the show request of a rendered ad (ad.banner.view.request.AdRequest) ----
    @Override
    public boolean isEnabled() { return state == STATE_LOADED || state == STATE_SHOWN; }

    /**
     * Only stores the step and reason; nothing in this class reads them back.
     */
    @Override
    public void configure(String step, String reason) {
        showStep = step;
        showReason = reason;
    }

    /**
     * For the request interface, loading the rendered view counts as the ad being shown.
     */
    @Override
    public void load() { onShown(); }

    /**
     * Drops only the view holder; state and outcome stay as they are.
     */
    @Override
    public void reset() { viewHolder = null; }
}
