package app.sdk.stats.app;

import java.util.UUID;

import app.sdk.stats.app.report.AdManager;

/** A run of the app as the stats reporter sees it: a session id, and the first launch noted. */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private String sessionId = "";

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public synchronized void initSession() {
        sessionId = UUID.randomUUID().toString();
        AdManager.scaleType().initFirstLaunch();
    }
}
