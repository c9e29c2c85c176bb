package app.core.common.common.dialog;

import app.core.lib.lib.device.DeviceId;

/** The code shown in the exit prompt: this device's id, which identifies the player to support. */
public class SessionKeyProvider {

    private static final SessionKeyProvider INSTANCE = new SessionKeyProvider();

    public static SessionKeyProvider instance() {
        return INSTANCE;
    }

    public String getSessionKey() {
        return DeviceId.getInstance().fetchTimer();
    }
}
