/*
 * Static Android helpers that read device and app state and return plain values (a screen-size
 * test, resource ids, manifest meta-data, a network label) or hide the system bars. The methods
 * share no state, and none needs a particular call order. The network and fixed-resource lookups
 * take their label strings from Codec or StringDecoder rather than from literals in this file.
 * Most of them return 0 or an empty string instead of throwing when the context is null or the
 * lookup fails.
 */
package app.dispatch.PayBaseManager.codec.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import java.math.BigDecimal;

import app.PayBaseManager.PayBaseManager.codec.codec.Codec;
import app.PayBaseManager.PayBaseManager.codec.codec.StringDecoder;

public final class AdRequest {
    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout, and the >= test treats extra-large
        // screens as large too.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getResourceId(Context context, String name, String defType) {
        if (context == null) {
            return 0;
        }
        PackageManager localPackageManager = context.getPackageManager();
        Resources localResources = null;
        // Resources are loaded for this app's own package name, so the returned id refers to that
        // package. The id is 0 when the context is null, the package is not found, or
        // getIdentifier finds no match.
        try {
            localResources = localPackageManager
                    .getResourcesForApplication(context.getPackageName());
            int resId = localResources.getIdentifier(name, defType, context.getPackageName());
            return resId;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public static double divide(double paramDouble1, double paramDouble2,
                                int paramInt) {
        // Building each BigDecimal from the double's decimal text keeps values such as 0.1 exact,
        // where new BigDecimal(0.1) would keep the binary expansion. For example, divide(1, 8, 2)
        // computes 0.125, which rounds half up to 0.13. A divisor of 0 throws ArithmeticException.
        BigDecimal bigDecimal1 = new BigDecimal(paramDouble1 + "");
        BigDecimal bigDecimal2 = new BigDecimal(paramDouble2 + "");
        return bigDecimal1.divide(
                bigDecimal2, paramInt, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public static String getMetaData(Context ctx, String key) {
        ApplicationInfo appInfo;
        String resultData = "";
        // Any exception is caught and the empty string is returned, including a
        // NullPointerException when the manifest has no meta-data bundle.
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.get(key) != null) {
                // Concatenating onto "" turns non-string values into text, so an integer value 5
                // comes back as "5".
                resultData += appInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Codec.decode(new byte[]{}, 113));
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // No active network, or one that is neither connected nor connecting, gives "".
            if (ni != null && ni.isConnectedOrConnecting()) {
                String netType = "";
                // A match on the lower-cased type name takes priority over any subtype code.
                if (ni.getTypeName().toLowerCase().equals(Codec.decode(new byte[]{}, 34))) {
                    netType = Codec.decode(new byte[]{}, 202);
                } else {
                    String defaultType = Codec.decode(new byte[]{}, 114);
                    // Subtype codes 3, 5 to 10, and 12 to 15 each map to their own decoded label.
                    // Any other code, 0 included, falls back to defaultType.
                    switch (ni.getSubtype()) {
                        case 3:
                            netType = StringDecoder.decode(new byte[]{}, 78);
                            break;
                        case 5:
                            netType = Codec.decode(new byte[]{}, 164);
                            break;
                        case 6:
                            netType = Codec.decode(new byte[]{},35);
                            break;
                        case 7:
                            netType = StringDecoder.decode(new byte[]{},107);
                            break;
                        case 8:
                            netType = StringDecoder.decode(new byte[]{},157);
                            break;
                        case 9:
                            netType = Codec.decode(new byte[]{},146);
                            break;
                        case 10:
                            netType = StringDecoder.decode(new byte[]{},148);
                            break;
                        case 12:
                            netType = StringDecoder.decode(new byte[]{},76);
                            break;
                        case 13:
                            netType = Codec.decode(new byte[]{},72);
                            break;
                        case 14:
                            netType = Codec.decode(new byte[]{},208);
                            break;
                        case 15:
                            netType = Codec.decode(new byte[]{},129);
                            break;
                        default:
                            netType = defaultType;
                    }
                }
                return netType;
            } else {
                return "";
            }
        }
    }

    public static void setImmersiveMode(Activity activity) {
        // The flags are set only on API 19 and above, and older versions are left unchanged. The
        // sticky immersive flag lets the hidden bars come back briefly after an edge swipe and
        // then hide again.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    // Looks up a fixed resource of this package by its encoded name and type.
    public static int getSystemResourceId(Context context){
        // A null context gives 0, the same as getResourceId's own failure result.
        if (context == null) {
            return 0;
        } else {
            return getResourceId(context,StringDecoder.decode(new byte[]{},108),Codec.decode(new byte[]{},206));
        }
    }

}
