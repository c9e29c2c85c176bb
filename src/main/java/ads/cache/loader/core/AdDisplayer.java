/*
 * Lazily creates one shared AdDisplayer that forwards embedded and native ad calls to a single
 * NativeAdBridge held in timer. Each method first checks timer for null, then delegates inside a
 * catch of Throwable. Bridge failures therefore become false, null or a silent no-op instead of
 * reaching the caller.
 */
package ads.cache.loader.core;

import app.core.common.base.util.Logger2;
import ads.cache.loader.ads.EmbeddedAdRequest;
import ads.cache.loader.ads.impl.NativeAdBridge;
import ads.core.core.loader.loader.StringCipher;
import ads.core.core.loader.loader.StringDecoder;

public class AdDisplayer {
    /**
     * Set on the first getInstance call and returned unchanged on every later call.
     */
    public static AdDisplayer instance = null;
    public static String TAG = "NativeDispachProxy";
    /**
     * Stays null when the bridge constructor throws, and every method then returns its fallback
     * without touching the bridge.
     */
    public NativeAdBridge timer = null;

    public AdDisplayer() {
        try {
            // Only Exception is caught here, so a failing bridge leaves the displayer usable but
            // inert.
            timer = new NativeAdBridge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdDisplayer getInstance() {
        if (instance == null) {
            instance = new AdDisplayer();
        }
        return instance;
    }

    /**
     * Returns the bridge's answer, or false when there is no bridge or it throws anything.
     */
    public boolean openEmbeddedAd(EmbeddedAdRequest adRequest, AdViewHolder adViewHolder) {

            if (timer != null) {
                try {
                    return timer.openEmbeddedAd(adRequest, adViewHolder);
                } catch (Throwable e) {
                    return false;
                }
            } else {
                return false;
            }


    }

    public void eventCallBack(int adViewId) {
            if (timer != null) {
                try {
                    // Always passes 1 and null as the extra arguments; any failure is swallowed
                    // without logging.
                    timer.eventCallBack(adViewId, 1, null);
                } catch (Throwable e) {
                }
            }


    }

    /**
     * Same fallback as openEmbeddedAd, but a stack trace is printed when the bridge throws.
     */
    public boolean closeEmbeddedAd(AdRequest adRequest) {
            if (timer != null) {
                try {
                    return timer.closeEmbeddedAd(adRequest);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }


    }

    public void closeNativeAdById(int adViewId) {
            if (timer != null) {
                try {
                    timer.closeNativeAdById(adViewId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


    }

    public boolean dispatchNativeAd(AdRequest adRequest, AdViewHolder adViewHolder) {
            if (timer != null) {
                try {
                    return timer.dispatchNativeAd(adRequest, adViewHolder);
                } catch (Throwable e) {
                    // Logs the decoded text followed by the exception message, then falls through
                    // to the shared false below.
                    Logger2.error(TAG, StringCipher.decode(new byte[]{}, 216) + e.getMessage());
                    e.printStackTrace();
                }
            }

        return false;
    }

    /**
     * A null result means no bridge, a failure or data the bridge returned as null, which callers
     * cannot tell apart.
     */
    public Object getNativeDataById(int adViewId) {
            if (timer != null) {
                try {
                    return timer.getNativeDataById(adViewId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }


    }

    public void closeNativeAD(String adProvider) {
            if (timer != null) {
                try {
                    timer.closeNativeAD(adProvider);
                } catch (Throwable e) {
                }
            }
    }

    public void removeNativeData(int adViewId) {
        // Logged under TAG on every call, before the null check, so it appears even with no
        // bridge.
        Logger2.error(TAG, StringDecoder.decode(new byte[]{}, 34));
        if (timer != null) {
            try {
                timer.removeNativeData(adViewId);
            } catch (Throwable e) {
            }
        }

    }

    public void putNativeData(int adViewId, Object data) {
            if (timer != null) {
                try {
                    timer.putNativeData(adViewId, data);
                } catch (Throwable e) {
                }
            }


    }


}
