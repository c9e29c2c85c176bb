package app.platform.core.service.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.common.base.util.Logger2;
import app.core.common.shared.lifecycle.ActivityHolder;

/**
 * The app's platform config, read from the manifest's meta-data (names "privacy.*"): screen orientation, the
 * label tags and the age-rating flag of the consent screen, the age-tip page per flag and the child-policy page
 * (its "message"; empty when the app has none).
 */
public final class AppConfig {

    static final String ORIENTATION = "privacy.orientation";
    static final String TAGS = "privacy.tags";
    static final String AGE_FLAG = "privacy.age_flag";
    static final String TIP_URL = "privacy.age_tip_url";
    static final String MESSAGE = "privacy.child_policy_url";
    private static final String TAG = "AppConfig";

    private static AppConfig instance;
    private Bundle meta = new Bundle();

    private AppConfig() {}

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            if (ActivityHolder.context() != null) {
                instance.init(ActivityHolder.context());
            }
        }
        return instance;
    }

    /** The application's manifest meta-data (empty if it has none). */
    public static Bundle metaData(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null ? meta : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.w(TAG, "no application info: " + e);
            return new Bundle();
        }
    }

    /** The item at index of a comma-separated list (one item per company), else the first one. */
    public static String pick(String list, int index) {
        String[] items = TextUtils.isEmpty(list) ? new String[] {""} : list.split(",");
        return index >= 0 && index < items.length ? items[index].trim() : items[0].trim();
    }

    public void init(Context context) {
        meta = metaData(context);
    }

    public int getOrientation() {
        return meta.getInt(ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public String[] getTags() {
        String tags = meta.getString(TAGS);
        return TextUtils.isEmpty(tags) ? new String[0] : tags.split(",");
    }

    public int getAgeFlag() {
        return meta.getInt(AGE_FLAG, 0);
    }

    public String getMessage() {
        return meta.getString(MESSAGE, "");
    }

    /** The age-tip page of the flag, or "" if there is none. */
    public String getTipUrl(Context context, int flag) {
        return metaData(context).getString(TIP_URL + flag, "");
    }

    /** Opens the page in the browser. */
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger2.log(TAG, "open " + url);
        context.startActivity(intent);
    }
}
