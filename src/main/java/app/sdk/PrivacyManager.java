package app.sdk;

import android.app.Activity;

import app.core.common.base.util.PrefsStore;

/**
 * The consent state: whether the user has accepted the user agreement and privacy policy (kept in the app's
 * settings store), and the host's {@link #client} that the consent screen tells the outcome to.
 */
public final class PrivacyManager {

    /** The host's side of the consent screen. */
    public interface Client {
        /** The user accepted. */
        void timer();

        /** The user refused. */
        void scaleType();
    }

    static final String AGREED = "privacy_agreed";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public Client client;
    private Activity activity;

    private PrivacyManager() {}

    public static PrivacyManager with(Activity activity) {
        INSTANCE.activity = activity;
        return INSTANCE;
    }

    /** The screen that last asked (the consent screen while it reports the outcome). */
    public Activity getActivity() {
        return activity;
    }

    /** Whether consent was given (then no consent screen is owed). */
    public boolean isAgreed() {
        return PrefsStore.getBoolean(AGREED, false);
    }

    /** Consent given: stored, so that later starts skip the consent screen. */
    public void release() {
        PrefsStore.putBoolean(AGREED, true);
    }

    /** Consent refused: none stored, and the screen that asked is let go. */
    public void stopAll() {
        PrefsStore.remove(AGREED);
        activity = null;
    }
}
