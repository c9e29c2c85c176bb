package core.plugin.common.support;

import app.core.common.base.util.Logger2;

/** The plugin framework's player record for analytics: the user the channel signed in (null before). */
public final class UserSession {

    private static final String TAG = "PluginAnalytics";
    private static final UserSession INSTANCE = new UserSession();

    private volatile UserInfo user;

    private UserSession() {}

    public static UserSession get() {
        return INSTANCE;
    }

    public void setUser(UserInfo user) {
        this.user = user;
        Logger2.log(TAG, "user " + user);
    }

    public UserInfo getUser() {
        return user;
    }
}
