package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Looks the SDK's resources up by name in the app's package (0 when there is none of that name). */
public final class ResourceUtils {
    private ResourceUtils() {}

    private static int lookup(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return lookup(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return lookup(context, name, "id");
    }

    /** The same view-id lookup as {@link #getViewId}, under the name some callers use. */
    public static int getId(Context context, String name) {
        return getViewId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return lookup(context, name, "drawable");
    }

    public static int getAnimationId(Context context, String name) {
        return lookup(context, name, "anim");
    }

    public static String getString(Context context, String name) {
        int id = lookup(context, name, "string");
        return id == 0 ? name : context.getString(id);
    }
}
