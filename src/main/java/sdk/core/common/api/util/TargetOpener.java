/*
 * Fires an ACTION_VIEW intent for the parsed address, and logs instead of throwing when no
 * installed app can handle it.
 */
package sdk.core.common.api.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.common.base.util.Logger2;

/** Opens a target address with the app that shows it. */
public final class TargetOpener {

    private TargetOpener() {}

    public static void open(Context context, String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // The context may be the application rather than an activity, and starting an activity
        // from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.e("TargetOpener", "nothing opens " + target, e);
        }
    }
}
