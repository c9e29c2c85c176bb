// Stand-in for the ad network mediation SDK (outside code): an error reported to a listener.
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** No placement id was given. */
    public static final int LOAD_NO_PLACEMENT = -100;
    /** The SDK was not initialised. */
    public static final int LOAD_NOT_INIT = -200;
    /** Nothing to show the ad in. */
    public static final int SHOW_NO_ACTIVITY = -300;

    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
